// Stand-in for com.google.android.gms.ads.LoadAdError (Google Mobile Ads SDK, not served by the registry).
// The stand-in loads never fail, so nothing constructs it; it is the parameter type of onAdFailedToLoad.
package com.google.android.gms.ads;

public final class LoadAdError extends AdError {
    LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
