/*
 * Handles the life of full-screen ads for two flows: app-open ads and interstitials shown before a
 * recipe detail screen. The constructor stores four untyped references, and each callback switches
 * on kind and casts them to the types that kind expects. When an interstitial is dismissed or
 * fails to show, the callback clears the adapter's ad, opens the stored position, makes the card
 * clickable again and starts loading the next ad. The app-open flow instead resets its manager,
 * notifies the splash listener and may reload. Once an interstitial appears, its waiting dialog is
 * shown, and dismissal later passes that dialog to a DelayedAction.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;

import com.fenvirix.fishrecipes.AppOpenAd;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import kotlin.jvm.internal.Ref;

/**
 * Full-screen ad callback. The kind chooses how the four Object fields are cast: 0 is the app-open
 * flow, 1 and 2 are RecipeAdapter holders, and any other value is SearchResultsAdapter. The fields
 * must be passed in the order that kind expects.
 */
public final class AdCallback extends FullScreenContentCallback {
    public final int kind;
    public final Object owner;
    /**
     * For the interstitial kinds this is a Ref.IntRef, so the position is read when the callback
     * fires rather than when it was built. For kind 0 it is the SplashAdListener.
     */
    public final Object position;
    public final Object holder;
    public final Object context;

    public AdCallback(Object owner, Object position, Object holder, Object context, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.position = position;
        this.holder = holder;
        this.context = context;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        int currentKind = this.kind;
        Object contextRef = this.context;
        Object holderRef = this.holder;
        Object positionRef = this.position;
        Object ownerRef = this.owner;
        switch (currentKind) {
            case 0:
                AppOpenAdManager manager = (AppOpenAdManager) ownerRef;
                // The ad and the showing flag are reset before the splash listener runs, so any
                // reload below starts from an empty manager.
                manager.appOpenAd = null;
                manager.isShowingAd = false;
                ((SplashAdListener) positionRef).onAdComplete();
                AppOpenAd app = (AppOpenAd) holderRef;
                // The app-open ad reloads only for a non-premium user with ads allowed. For
                // example, premiumUser 0 and adsAllowed 1 reloads, but premiumUser 1 or adsAllowed
                // 0 does not.
                if (app.premiumUser == 0 && app.adsAllowed != 0) {
                    manager.loadAd((Activity) contextRef);
                    return;
                }
                return;
            case 1:
                RecipeAdapter recipeAdapter = (RecipeAdapter) ownerRef;
                Ref.IntRef positionHolder = (Ref.IntRef) positionRef;
                FavoriteItemHolder favoriteItemHolder = (FavoriteItemHolder) holderRef;
                Dialog dialog = (Dialog) contextRef;
                // Clearing the used ad means AdGatedClickListener sees no ad and opens details
                // directly until loadInterstitial supplies a new one.
                recipeAdapter.setInterstitialAd(null);
                recipeAdapter.openDetail(positionHolder.element);
                // AdGatedClickListener made the card unclickable when it started the ad. This
                // turns it back on.
                favoriteItemHolder.card.setClickable(true);
                recipeAdapter.loadInterstitial();
                // The dialog shown in onAdShowedFullScreenContent goes to a DelayedAction on the
                // main looper 700 ms later. The action code differs per kind: 2, 5 or 6.
                new Handler(recipeAdapter.activity.getMainLooper()).postDelayed(new DelayedAction(dialog, 2), 700);
                return;
            case 2:
                RecipeAdapter recipeAdapter2 = (RecipeAdapter) ownerRef;
                Ref.IntRef positionHolder2 = (Ref.IntRef) positionRef;
                VideoItemHolder videoItemHolder = (VideoItemHolder) holderRef;
                Dialog dialog2 = (Dialog) contextRef;
                recipeAdapter2.setInterstitialAd(null);
                recipeAdapter2.openDetail(positionHolder2.element);
                videoItemHolder.card.setClickable(true);
                recipeAdapter2.loadInterstitial();
                new Handler(recipeAdapter2.activity.getMainLooper()).postDelayed(new DelayedAction(dialog2, 5), 700);
                return;
            default:
                SearchResultsAdapter searchResultsAdapter = (SearchResultsAdapter) ownerRef;
                Ref.IntRef positionHolder3 = (Ref.IntRef) positionRef;
                GridItemHolder gridItemHolder = (GridItemHolder) holderRef;
                Dialog dialog3 = (Dialog) contextRef;
                // This adapter exposes the field directly, so it is cleared here without a setter.
                searchResultsAdapter.interstitialAd = null;
                searchResultsAdapter.openDetail(positionHolder3.element);
                gridItemHolder.card.setClickable(true);
                searchResultsAdapter.loadInterstitial();
                new Handler(searchResultsAdapter.activity.getMainLooper()).postDelayed(new DelayedAction(dialog3, 6), 700);
                return;
        }
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        // Mirrors the dismissal path, except that no DelayedAction is posted, because
        // onAdShowedFullScreenContent never ran and so the dialog was never shown.
        switch (this.kind) {
            case 0:
                AppOpenAdManager manager = (AppOpenAdManager) this.owner;
                SplashAdListener splashAdListener = (SplashAdListener) this.position;
                AppOpenAd app = (AppOpenAd) this.holder;
                manager.appOpenAd = null;
                manager.isShowingAd = false;
                splashAdListener.onAdComplete();
                if (app.premiumUser == 0 && app.adsAllowed != 0) {
                    manager.loadAd((Activity) this.context);
                    return;
                }
                return;
            case 1:
                RecipeAdapter recipeAdapter = (RecipeAdapter) this.owner;
                Ref.IntRef positionHolder = (Ref.IntRef) this.position;
                FavoriteItemHolder favoriteItemHolder = (FavoriteItemHolder) this.holder;
                recipeAdapter.setInterstitialAd(null);
                recipeAdapter.openDetail(positionHolder.element);
                favoriteItemHolder.card.setClickable(true);
                recipeAdapter.loadInterstitial();
                return;
            case 2:
                RecipeAdapter recipeAdapter2 = (RecipeAdapter) this.owner;
                Ref.IntRef positionHolder2 = (Ref.IntRef) this.position;
                VideoItemHolder videoItemHolder = (VideoItemHolder) this.holder;
                recipeAdapter2.setInterstitialAd(null);
                recipeAdapter2.openDetail(positionHolder2.element);
                videoItemHolder.card.setClickable(true);
                recipeAdapter2.loadInterstitial();
                return;
            default:
                SearchResultsAdapter searchResultsAdapter = (SearchResultsAdapter) this.owner;
                Ref.IntRef positionHolder3 = (Ref.IntRef) this.position;
                GridItemHolder gridItemHolder = (GridItemHolder) this.holder;
                searchResultsAdapter.interstitialAd = null;
                searchResultsAdapter.openDetail(positionHolder3.element);
                gridItemHolder.card.setClickable(true);
                searchResultsAdapter.loadInterstitial();
                return;
        }
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        switch (this.kind) {
            case 0:
                // The app-open flow has no waiting dialog; its context slot holds the Activity
                // used for reloading.
                return;
            case 1:
                ((Dialog) this.context).show();
                return;
            case 2:
                ((Dialog) this.context).show();
                return;
            default:
                ((Dialog) this.context).show();
                return;
        }
    }
}
