// Stand-in for com.google.android.gms.internal.ads.zzcbn, the Google Mobile Ads SDK's internal logger (named
// in WebViewHandler.kt's ad-WebView branches and the ad-loader code of SearchResultsAdapter and RecipeGridAdapter; not served): zzk, zzl
// and zzh log a message with its cause.
package com.google.android.gms.internal.ads;

import android.util.Log;

public final class zzcbn {
    private zzcbn() {
    }

    public static void zzk(String message, Throwable cause) {
        Log.w("Ads", message, cause);
    }

    public static void zzh(String message, Throwable cause) {
        Log.w("Ads", message, cause);
    }

    public static void zzl(String message, Throwable cause) {
        Log.w("Ads", message, cause);
    }
}
