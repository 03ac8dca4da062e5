// Stand-in for com.google.android.ump.ConsentInformation (User Messaging Platform, not served by the
// registry); implemented by com.google.android.gms.internal.consent_sdk.zzj.
package com.google.android.ump;

import android.app.Activity;

/**
 * Unlike UMP's interface, this stub lacks getConsentStatus, reset and isConsentFormAvailable.
 */
public interface ConsentInformation {
    void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
            OnConsentInfoUpdateSuccessListener onConsentInfoUpdateSuccessListener,
            OnConsentInfoUpdateFailureListener onConsentInfoUpdateFailureListener);

    boolean canRequestAds();

    interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }
}
