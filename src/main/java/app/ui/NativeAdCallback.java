package app.ui;

import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Binds a loaded native ad into an ad row: kind 4 (RecipeGridAdapter) and 5 (HomeItemAdapter)
 * use a NativeAdViewHolder, any other kind (6, SearchResultsAdapter) a NativeAdHolder.
 */
public final class NativeAdCallback implements NativeAd.OnNativeAdLoadedListener {
    public final int kind;
    public final Object adapter;
    public final Object holder;

    public NativeAdCallback(int kind, Object adapter, Object holder) {
        this.kind = kind;
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        // The holder's class follows kind; a holder of the wrong type throws ClassCastException.
        switch (this.kind) {
            case 4:
            case 5:
                ((NativeAdViewHolder) this.holder).adView.setNativeAd(nativeAd);
                return;
            default:
                ((NativeAdHolder) this.holder).nativeAdView.setNativeAd(nativeAd);
                return;
        }
    }
}
