// Stand-in for com.google.android.gms.internal.ads.zzffr, the Google Mobile Ads SDK's internal ad-error
// factory (named in WebViewHandler.kt's ad-WebView branches; not served): zzd builds the error for a code.
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.AdError;

public final class zzffr {
    private zzffr() {
    }

    public static AdError zzd(int code, String message, AdError cause) {
        return new AdError(code, message == null ? "Ad error " + code + "." : message, "com.google.android.gms.ads");
    }
}
