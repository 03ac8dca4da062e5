// Stand-in for com.google.android.ump.UserMessagingPlatform (User Messaging Platform, not served by the
// registry). The consent state is a stored flag (app SharedPreferences file "ump_consent_stand_in", int
// "consent_status": 0 unknown, 2 required, 3 obtained, as ConsentInformation.ConsentStatus). A form that is
// required is "shown": the user consents (status 3) and the form reports dismissed without error. Every
// callback runs on the main looper, after the call returns.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.internal.consent_sdk.zzj;

public final class UserMessagingPlatform {
    private UserMessagingPlatform() {
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return new zzj(context.getApplicationContext());
    }

    public static void loadAndShowConsentFormIfRequired(Activity activity,
            ConsentForm.OnConsentFormDismissedListener onConsentFormDismissedListener) {
        // No form appears, and required consent becomes obtained at once, where the real form
        // waits for the user's choice.
        new Handler(Looper.getMainLooper()).post(() -> {
            SharedPreferences store = activity.getSharedPreferences("ump_consent_stand_in", Context.MODE_PRIVATE);
            if (store.getInt("consent_status", 0) == 2) {
                store.edit().putInt("consent_status", 3).commit();
            }
            onConsentFormDismissedListener.onConsentFormDismissed(null);
        });
    }
}
