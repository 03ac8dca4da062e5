// Stand-in for com.google.android.gms.ads.AdLoader (Google Mobile Ads SDK, not served by the registry).
// loadAd hands a native ad to the forNativeAd listener on the main looper, after the call returns.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.internal.ads.NativeAdSource;

public class AdLoader {
    private final NativeAd.OnNativeAdLoadedListener nativeAdListener;

    AdLoader(Builder builder) {
        this.nativeAdListener = builder.nativeAdListener;
    }

    /** The form the SDK's internal loader builder (merged into SearchResultsAdapter and RecipeGridAdapter) builds. */
    public AdLoader(Context context, NativeAdSource loader) {
        this.nativeAdListener = loader.nativeAdListener();
    }

    /**
     * Ignores the request and always delivers one empty ad, unlike the SDK, whose load can fail.
     */
    public void loadAd(AdRequest adRequest) {
        if (nativeAdListener != null) {
            NativeAd ad = new NativeAd() {
            };
            new Handler(Looper.getMainLooper()).post(() -> nativeAdListener.onNativeAdLoaded(ad));
        }
    }

    public static class Builder {
        private NativeAd.OnNativeAdLoadedListener nativeAdListener;

        public Builder(Context context, String adUnitId) {
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            this.nativeAdListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
