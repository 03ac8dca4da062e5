// Stand-in for com.google.android.gms.internal.consent_sdk.zzj, the User Messaging Platform's implementation
// of com.google.android.ump.ConsentInformation (not served by the registry). The state is the flag stored by
// UserMessagingPlatform (app SharedPreferences "ump_consent_stand_in", int "consent_status"): an info update
// always succeeds and turns "unknown" (0) into "required" (2); ads may be requested once consent is
// obtained (3) or not required (1).
package com.google.android.gms.internal.consent_sdk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;

public final class zzj implements ConsentInformation {
    private final Context context;

    public zzj(Context context) {
        this.context = context;
    }

    @Override
    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
            OnConsentInfoUpdateSuccessListener onConsentInfoUpdateSuccessListener,
            OnConsentInfoUpdateFailureListener onConsentInfoUpdateFailureListener) {
        // Always succeeds and marks unknown consent as required, ignoring params, where the real
        // update asks a server and can fail.
        new Handler(Looper.getMainLooper()).post(() -> {
            SharedPreferences store = store();
            if (store.getInt("consent_status", 0) == 0) {
                store.edit().putInt("consent_status", 2).commit();
            }
            onConsentInfoUpdateSuccessListener.onConsentInfoUpdateSuccess();
        });
    }

    @Override
    public boolean canRequestAds() {
        int status = store().getInt("consent_status", 0);
        return status == 1 || status == 3;
    }

    private SharedPreferences store() {
        return context.getSharedPreferences("ump_consent_stand_in", Context.MODE_PRIVATE);
    }
}
