// Stand-in for the firebase-common-ktx entry object `com.google.firebase.ktx.Firebase` (not served by the
// registry); the ktx extensions (e.g. Firebase.messaging) hang off it.
package com.google.firebase.ktx

object Firebase
