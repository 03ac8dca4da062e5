package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;

import com.fenvirix.fishrecipes.R;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.util.Calendar;

/**
 * Recipe card tap of the recipe grid (RecipeGridAdapter): like AdGatedClickListener, an
 * interstitial is shown at most once every 50 seconds before the detail opens.
 */
public final class RecipeItemClickListener implements View.OnClickListener {
    public final GridRecipeViewHolder holder;
    public final RecipeGridAdapter adapter;
    public final int position;
    public final int position2;
    public final int kind;

    /**
     * RecipeGridAdapter passes the same value for position and position2.
     */
    public RecipeItemClickListener(GridRecipeViewHolder holder, RecipeGridAdapter adapter, int position, int position2, int kind) {
        this.holder = holder;
        this.adapter = adapter;
        this.position = position;
        this.position2 = position2;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        RecipeGridAdapter recipeAdapter = this.adapter;
        View card = this.holder.gridCard;
        // The card stays unclickable until the detail opens, so double taps cannot stack ads.
        card.setClickable(false);
        if (recipeAdapter.interstitialAd != null) {
            SharedPreferences sharedPreferences = recipeAdapter.prefs;
            // A missing key reads as 0, so the first tap after install passes the interval check.
            long lastShown = sharedPreferences.getLong("adintervaltracker", 0);
            long timeInMillis = Calendar.getInstance().getTimeInMillis();
            // Because of Math.abs, a stored time in the future also lets the ad through. Example:
            // last shown at 100000 ms and tapped at 140000 ms gives 40000, which is not above
            // 50000, so no ad is shown.
            if (Math.abs(lastShown - timeInMillis) > 50000) {
                Activity activity = recipeAdapter.activity;
                Dialog dialog;
                if (recipeAdapter.theme == R.style.DarkTheme) {
                    dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                } else {
                    dialog = new Dialog(activity, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
                }
                // 1 is Window.FEATURE_NO_TITLE. It must be requested before setContentView.
                dialog.requestWindowFeature(1);
                dialog.setContentView(R.layout.dialog_please_wait);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putLong("adintervaltracker", timeInMillis);
                // The timestamp is committed synchronously before show, so the interval starts
                // even if the ad then fails to show.
                editor.commit();
                InterstitialAd interstitialAd = recipeAdapter.interstitialAd;
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdShowedFullScreenContent() {
                        // The please-wait dialog is shown only once the ad is actually on screen.
                        dialog.show();
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        openAfterAd();
                        // The please-wait dialog goes 700 ms after the detail starts.
                        new Handler(recipeAdapter.activity.getMainLooper()).postDelayed(new DelayedAction(dialog, 7), 700);
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // No dismiss is scheduled here because the dialog is only shown from
                        // onAdShowedFullScreenContent.
                        openAfterAd();
                    }
                });
                // show returns at once, and the card stays unclickable until a callback runs
                // openAfterAd.
                interstitialAd.show(activity);
                return;
            }
        }
        // Without a loaded ad, or inside the interval, the detail opens directly.
        recipeAdapter.openDetail(this.position);
        card.setClickable(true);
    }

    private void openAfterAd() {
        // The used ad is cleared before reloading, so the next tap cannot show it again.
        this.adapter.interstitialAd = null;
        this.adapter.openDetail(this.position2);
        this.holder.gridCard.setClickable(true);
        // The reload starts after the detail opens. loadInterstitialAd does nothing for premium
        // users.
        this.adapter.loadInterstitialAd();
    }
}
