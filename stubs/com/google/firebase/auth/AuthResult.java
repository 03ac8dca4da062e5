// Stand-in for com.google.firebase.auth.AuthResult (Firebase Authentication, not served by the registry).
package com.google.firebase.auth;

public interface AuthResult {
    FirebaseUser getUser();
}
