// Stand-in for com.google.android.gms.ads.MobileAds (Google Mobile Ads SDK, not served by the registry).
// initialize records the call (app SharedPreferences file "mobile_ads_stand_in", key "initialized") and,
// with a listener, reports completion on the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context) {
        context.getSharedPreferences("mobile_ads_stand_in", Context.MODE_PRIVATE).edit()
                .putBoolean("initialized", true).commit();
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        initialize(context);
        InitializationStatus status = new InitializationStatus() {
        };
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(status));
    }
}
