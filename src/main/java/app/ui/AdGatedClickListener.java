/*
 * Decides, when a recipe card is clicked, whether to open the recipe detail at once or to put an
 * interstitial in front of it. The ad path needs a loaded ad in the adapter and more than 50,000
 * ms since the time stored under "adintervaltracker" in the adapter's preferences. When both hold,
 * it records the new time, builds a themed full-screen please-wait dialog, shows the ad and
 * attaches an AdCallback that finishes the navigation later. The card is made unclickable on every
 * click and is turned back on either by the direct path or by AdCallback. The three mode branches
 * run the same steps for different holder and adapter types.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvirix.fishrecipes.R;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.util.Calendar;

import kotlin.jvm.internal.Ref;

/**
 * Click handler for recipe cards that may put an interstitial ad in front of the detail screen.
 * The mode picks the holder and adapter types: 0 is a FavoriteItemHolder in a RecipeAdapter, 1 is a
 * VideoItemHolder in a RecipeAdapter, and any other value is a GridItemHolder in a
 * SearchResultsAdapter. Casts fail if the pair passed in does not match the mode.
 */
public final class AdGatedClickListener implements View.OnClickListener {
    public final int mode;
    public final RecyclerView.ViewHolder holder;
    public final RecyclerView.Adapter adapter;
    public final int position;
    /**
     * The plain position is used when the detail opens directly. This reference goes to
     * AdCallback, which reads its element once the ad ends; SearchResultsAdapter fills both with
     * the bound position.
     */
    public final Ref.IntRef positionRef;

    public AdGatedClickListener(RecyclerView.ViewHolder holder, RecyclerView.Adapter adapter, int position, Ref.IntRef positionRef, int mode) {
        this.mode = mode;
        this.holder = holder;
        this.adapter = adapter;
        this.position = position;
        this.positionRef = positionRef;
    }

    // Shows an interstitial at most once every 50 seconds before opening the recipe.
    @Override
    public final void onClick(View view) {
        int currentMode = this.mode;
        int itemPosition = this.position;
        Ref.IntRef positionHolder = this.positionRef;
        RecyclerView.Adapter owner = this.adapter;
        RecyclerView.ViewHolder itemHolder = this.holder;
        switch (currentMode) {
            case 0:
                FavoriteItemHolder favoriteItemHolder = (FavoriteItemHolder) itemHolder;
                RecipeAdapter recipeAdapter = (RecipeAdapter) owner;
                View card = favoriteItemHolder.card;
                // Disabling the card stops further clicks while an ad flow is in progress. The
                // card is re-enabled at the end of the direct path or by AdCallback.
                card.setClickable(false);
                if (recipeAdapter.interstitialAd != null) {
                    SharedPreferences prefs = recipeAdapter.prefs;
                    // The default of 0 lets the very first ad through, because the current time
                    // minus 0 is far above 50,000.
                    long lastShown = prefs.getLong("adintervaltracker", 0);
                    long now = Calendar.getInstance().getTimeInMillis();
                    // Math.abs also treats a stored time in the future as elapsed. For example, a
                    // gap of 30,000 ms opens the detail directly, 60,000 ms shows the ad, and
                    // exactly 50,000 ms does not.
                    if (Math.abs(lastShown - now) > 50000) {
                        int theme = recipeAdapter.theme;
                        Activity activity = recipeAdapter.activity;
                        Dialog dialog;
                        // DarkTheme gets the black full-screen dialog theme; every other theme
                        // value gets the light one.
                        if (theme == R.style.DarkTheme) {
                            dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                        } else {
                            dialog = new Dialog(activity, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
                        }
                        // Feature 1 is Window.FEATURE_NO_TITLE. It must be requested before
                        // setContentView, which fixes the window's features.
                        dialog.requestWindowFeature(1);
                        dialog.setContentView(R.layout.dialog_please_wait);
                        SharedPreferences.Editor editor = prefs.edit();
                        // The time is saved synchronously with commit before the ad is shown, so
                        // the 50-second interval counts from the attempt, even if the ad then
                        // fails to show.
                        editor.putLong("adintervaltracker", now);
                        editor.commit();
                        InterstitialAd shownAd = recipeAdapter.interstitialAd;
                        if (shownAd != null) {
                            shownAd.show(activity);
                        }
                        InterstitialAd callbackAd = recipeAdapter.interstitialAd;
                        if (callbackAd == null) {
                            return;
                        }
                        // Kind 1 tells AdCallback to treat the holder as a FavoriteItemHolder. The
                        // dialog is only shown when the ad reports it has appeared.
                        callbackAd.setFullScreenContentCallback(new AdCallback(recipeAdapter, positionHolder, favoriteItemHolder, dialog, 1));
                        return;
                    }
                }
                // Reached when there is no loaded ad or the interval has not passed.
                recipeAdapter.openDetail(itemPosition);
                card.setClickable(true);
                return;
            // Same steps as mode 0, for a video card in a RecipeAdapter.
            case 1:
                VideoItemHolder videoItemHolder = (VideoItemHolder) itemHolder;
                RecipeAdapter recipeAdapter2 = (RecipeAdapter) owner;
                View card2 = videoItemHolder.card;
                card2.setClickable(false);
                if (recipeAdapter2.interstitialAd != null) {
                    SharedPreferences prefs2 = recipeAdapter2.prefs;
                    long lastShown2 = prefs2.getLong("adintervaltracker", 0);
                    long now2 = Calendar.getInstance().getTimeInMillis();
                    if (Math.abs(lastShown2 - now2) > 50000) {
                        int theme2 = recipeAdapter2.theme;
                        Activity activity2 = recipeAdapter2.activity;
                        Dialog dialog2;
                        if (theme2 == R.style.DarkTheme) {
                            dialog2 = new Dialog(activity2, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                        } else {
                            dialog2 = new Dialog(activity2, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
                        }
                        dialog2.requestWindowFeature(1);
                        dialog2.setContentView(R.layout.dialog_please_wait);
                        SharedPreferences.Editor editor2 = prefs2.edit();
                        editor2.putLong("adintervaltracker", now2);
                        editor2.commit();
                        InterstitialAd shownAd2 = recipeAdapter2.interstitialAd;
                        if (shownAd2 != null) {
                            shownAd2.show(activity2);
                        }
                        InterstitialAd callbackAd2 = recipeAdapter2.interstitialAd;
                        if (callbackAd2 == null) {
                            return;
                        }
                        // Kind 2 makes AdCallback cast the holder to VideoItemHolder and post its
                        // DelayedAction with code 5.
                        callbackAd2.setFullScreenContentCallback(new AdCallback(recipeAdapter2, positionHolder, videoItemHolder, dialog2, 2));
                        return;
                    }
                }
                recipeAdapter2.openDetail(itemPosition);
                card2.setClickable(true);
                return;
            // SearchResultsAdapter binds its grid cards with mode 2, which lands here.
            default:
                GridItemHolder gridItemHolder = (GridItemHolder) itemHolder;
                SearchResultsAdapter searchResultsAdapter = (SearchResultsAdapter) owner;
                View card3 = gridItemHolder.card;
                card3.setClickable(false);
                if (searchResultsAdapter.interstitialAd != null) {
                    SharedPreferences prefs3 = searchResultsAdapter.prefs;
                    long lastShown3 = prefs3.getLong("adintervaltracker", 0);
                    long now3 = Calendar.getInstance().getTimeInMillis();
                    if (Math.abs(lastShown3 - now3) > 50000) {
                        int theme3 = searchResultsAdapter.theme;
                        Activity activity3 = searchResultsAdapter.activity;
                        Dialog dialog3;
                        if (theme3 == R.style.DarkTheme) {
                            dialog3 = new Dialog(activity3, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                        } else {
                            dialog3 = new Dialog(activity3, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
                        }
                        dialog3.requestWindowFeature(1);
                        dialog3.setContentView(R.layout.dialog_please_wait);
                        SharedPreferences.Editor editor3 = prefs3.edit();
                        editor3.putLong("adintervaltracker", now3);
                        editor3.commit();
                        InterstitialAd shownAd3 = searchResultsAdapter.interstitialAd;
                        if (shownAd3 != null) {
                            shownAd3.show(activity3);
                        }
                        InterstitialAd callbackAd3 = searchResultsAdapter.interstitialAd;
                        if (callbackAd3 == null) {
                            return;
                        }
                        // Any kind other than 0, 1 or 2, here 3, routes AdCallback to its
                        // SearchResultsAdapter branch.
                        callbackAd3.setFullScreenContentCallback(new AdCallback(searchResultsAdapter, positionHolder, gridItemHolder, dialog3, 3));
                        return;
                    }
                }
                searchResultsAdapter.openDetail(itemPosition);
                card3.setClickable(true);
                return;
        }
    }
}
