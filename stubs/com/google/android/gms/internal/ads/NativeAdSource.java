// Part of the Google Mobile Ads stand-in (not served): what the SDK's internal ad-loader builder hands to
// AdLoader; it gives the native-ad listener registered on it, or null when loading is not possible.
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.nativead.NativeAd;

public interface NativeAdSource {
    NativeAd.OnNativeAdLoadedListener nativeAdListener();
}
