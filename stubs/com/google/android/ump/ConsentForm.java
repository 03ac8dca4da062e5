// Stand-in for com.google.android.ump.ConsentForm (User Messaging Platform, not served by the registry):
// the holder of OnConsentFormDismissedListener, which UserMessagingPlatform.loadAndShowConsentFormIfRequired
// calls when the form is done.
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
