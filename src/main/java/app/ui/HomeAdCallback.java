package app.ui;

import android.app.Dialog;
import android.os.Handler;

import com.fenvirix.fishrecipes.HomeActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Interstitial shown before a home top card opens: card 0 opens the featured (notifications)
 * grid, card 1 the new arrivals. The please-wait dialog shows with the ad and is dismissed
 * 700 ms after the grid starts.
 */
public final class HomeAdCallback extends FullScreenContentCallback {
    public final HomeActivity activity;
    public final Dialog dialog;
    public final int card;

    public HomeAdCallback(HomeActivity activity, Dialog dialog, int card) {
        this.activity = activity;
        this.dialog = dialog;
        this.card = card;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        this.dialog.show();
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // The grid opens as the ad closes, and the please-wait dialog stays up 700 ms longer to
        // cover the transition.
        openCard();
        new Handler(this.activity.getMainLooper()).postDelayed(new DelayedAction(this.dialog, 0), 700);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // A failed show still opens the card. onAdShowed never ran, so there is no dialog to
        // dismiss.
        openCard();
    }

    private void openCard() {
        HomeActivity self = this.activity;
        // The used ad is cleared before reloading, so the card click cannot show it again.
        self.interstitialAd = null;
        if (this.card == 0) {
            self.openNotifications();
            // The tapped card is made clickable again once its grid has opened.
            self.featuredCard.setClickable(true);
        } else {
            self.openNewArrivals();
            self.bannerCard.setClickable(true);
        }
        // Loads the next interstitial for a later card tap.
        self.loadInterstitialAd();
    }
}
