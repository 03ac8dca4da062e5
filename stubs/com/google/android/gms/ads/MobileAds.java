// Stand-in for com.google.android.gms.ads.MobileAds (Google Mobile Ads SDK, not served by the registry).
// initialize records the call (app SharedPreferences file "mobile_ads_stand_in", key "initialized").
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    private MobileAds() {
    }

    /**
     * Only stores a flag, where the SDK's initialize starts the ads SDK.
     */
    public static void initialize(Context context) {
        context.getSharedPreferences("mobile_ads_stand_in", Context.MODE_PRIVATE).edit()
                .putBoolean("initialized", true).commit();
    }
}
