/*
 * Routes an interstitial load result back to the object that asked for it. Both callbacks end in
 * store, which picks the owner's field by kind, so a failed load clears any earlier ad with null
 * and the owner then has no ad to show.
 */
package app.ui;

import com.fenvirix.fishrecipes.HomeActivity;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Stores a loaded interstitial in its owner's interstitialAd (null when loading fails):
 * kind 0 HomeActivity, 1 RecipeAdapter, 2 RecipeGridAdapter, any other SearchResultsAdapter.
 */
public final class InterstitialLoadListener extends InterstitialAdLoadCallback {
    public final Object owner;
    public final int kind;

    public InterstitialLoadListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        store(interstitialAd);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        store(null);
    }

    private void store(InterstitialAd ad) {
        // The owner must be of the type its kind names; a mismatch throws ClassCastException here,
        // inside the ad callback.
        switch (this.kind) {
            case 0:
                ((HomeActivity) this.owner).interstitialAd = ad;
                return;
            case 1:
                ((RecipeAdapter) this.owner).setInterstitialAd(ad);
                return;
            case 2:
                ((RecipeGridAdapter) this.owner).interstitialAd = ad;
                return;
            default:
                ((SearchResultsAdapter) this.owner).interstitialAd = ad;
                return;
        }
    }
}
