/*
 * Keeps at most one loaded app-open ad and decides, on each splash visit, whether to show it or
 * let the splash go on at once. loadAd requests an ad in the background and, when the answer
 * comes, either stores it in appOpenAd or clears that field; showAdIfAvailable reads the field.
 * When an ad is shown, isShowingAd is raised before show, and the AdCallback it gets clears the ad
 * and completes the listener once the ad closes.
 */
package app.ui;

import android.app.Activity;

import com.fenvirix.fishrecipes.AppOpenAd;
import com.fenvirix.fishrecipes.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

/**
 * Loads and shows the app-open ad for the splash screen. AdCallback kind 0 clears the ad and
 * reports completion once a shown ad closes.
 */
public final class AppOpenAdManager {
    /**
     * Its premiumUser and adsAllowed flags decide both showing and reloading; any nonzero
     * premiumUser skips the ad.
     */
    public final AppOpenAd app;
    public com.google.android.gms.ads.appopen.AppOpenAd appOpenAd;
    public boolean isShowingAd = false;

    public AppOpenAdManager(AppOpenAd app) {
        this.app = app;
    }

    public final void loadAd(Activity activity) {
        AdRequest adRequest = new AdRequest.Builder().build();
        com.google.android.gms.ads.appopen.AppOpenAd.load(activity, activity.getString(R.string.appopen_ad_unit_id), adRequest,
                new com.google.android.gms.ads.appopen.AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(com.google.android.gms.ads.appopen.AppOpenAd ad) {
                        appOpenAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        appOpenAd = null;
                    }
                });
    }

    public final void showAdIfAvailable(Activity activity, SplashAdListener listener) {
        // Returns without calling the listener, so only the listener of the call that showed the
        // ad gets completed.
        if (this.isShowingAd) {
            return;
        }
        com.google.android.gms.ads.appopen.AppOpenAd ad = this.appOpenAd;
        // With no ad loaded, or for a premium user, the splash goes on at once. A reload starts
        // only for a non-premium user with ads allowed, so the next visit may have an ad.
        if (ad == null || this.app.premiumUser != 0) {
            listener.onAdComplete();
            if (this.app.premiumUser == 0 && this.app.adsAllowed != 0) {
                loadAd(activity);
            }
            return;
        }
        ad.setFullScreenContentCallback(new AdCallback(this, listener, this.app, activity, 0));
        this.isShowingAd = true;
        ad.show(activity);
    }
}
