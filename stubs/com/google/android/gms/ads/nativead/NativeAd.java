// Stand-in for com.google.android.gms.ads.nativead.NativeAd (Google Mobile Ads SDK, not served by the
// registry); AdLoader hands instances of it to OnNativeAdLoadedListener.
package com.google.android.gms.ads.nativead;

public abstract class NativeAd {
    public NativeAd() {
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
