// Stand-in for com.google.android.gms.internal.ads.zzasj, the Google Mobile Ads SDK's internal exception of
// click-URI processing (named in WebViewHandler.kt's ad-WebView branches; not served).
package com.google.android.gms.internal.ads;

public class zzasj extends Exception {
    public zzasj(String message) {
        super(message);
    }
}
