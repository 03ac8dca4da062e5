// Stand-in for com.google.android.gms.internal.ads.zzbte, the Mobile Ads SDK's wrapper of a native-ad listener
// (not served), registered on the ad-loader builder by the code merged into SearchResultsAdapter and RecipeGridAdapter.
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.nativead.NativeAd;

public final class zzbte {
    public final NativeAd.OnNativeAdLoadedListener listener;

    public zzbte(NativeAd.OnNativeAdLoadedListener listener) {
        this.listener = listener;
    }
}
