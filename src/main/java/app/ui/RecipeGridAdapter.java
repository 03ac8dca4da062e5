/*
 * Feeds a RecyclerView grid that mixes recipe rows and native ad rows in one list; an item whose
 * id starts with "-" is an ad slot. The constructor reads settings once from the "pref"
 * SharedPreferences: language, premium flag, theme and blocked recipe ids. It also starts loading
 * an interstitial ad for non-premium users. Recipe rows get text, a Glide image and a
 * RecipeItemClickListener built with their position, and ad rows load a new native ad each time
 * they are bound. getItemViewType, onCreateViewHolder and onBindViewHolder must agree on the codes
 * 0 and 1.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import adclient.AdLoaderBuilderFactory;
import adclient.AdLoaderBuilderService;
import adclient.ClientApi;
import adclient.ClientApiBroker;
import adclient.EmptyAdLoaderStub;
import adclient.FallbackAdLoader;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.Glide;
import com.fenvirix.fishrecipes.DetailActivity;
import com.fenvirix.fishrecipes.R;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.internal.ads.zzbpo;
import com.google.android.gms.internal.ads.zzbte;
import com.google.android.gms.internal.ads.zzcbn;
import requests.AdRequestBuilder;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.ArrayList;

public final class RecipeGridAdapter extends RecyclerView.Adapter {
    public final Activity activity;
    /**
     * Comma-separated recipe ids, read once. A recipe is hidden when ",id," occurs in this text,
     * so every stored id needs a comma on both sides.
     */
    public final String blockedList;
    public final Context context;
    /**
     * Not assigned by this class's own methods; the interstitial load listener is given this
     * adapter.
     */
    public InterstitialAd interstitialAd;
    public final ArrayList items;
    public final String lang;
    public final SharedPreferences prefs;
    /**
     * Premium flag from preferences, 0 when unset, and only 0 triggers the interstitial load. It
     * is read once, so a purchase made while the adapter exists is not picked up here.
     */
    public final int premiumUser;
    public final int theme;

    public RecipeGridAdapter(Activity activity, Context context, ArrayList items) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(items, "list");
        this.activity = activity;
        this.context = context;
        this.items = items;
        SharedPreferences sharedPreferences = activity.getSharedPreferences("pref", Context.MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "activity.getSharedPrefer\u2026f\", Context.MODE_PRIVATE)");
        this.prefs = sharedPreferences;
        this.lang = sharedPreferences.getString("lang", "");
        this.premiumUser = this.prefs.getInt("premiumuser", 0);
        this.theme = this.prefs.getInt("theme", R.style.AppTheme);
        this.blockedList = this.prefs.getString("blockedListRecipe", "");
        // Called last in the constructor because loadInterstitialAd tests premiumUser, which must
        // already be read.
        loadInterstitialAd();
    }

    public final void loadInterstitialAd() {
        if (this.premiumUser == 0) {
            AdRequest adRequest = new AdRequest(new AdRequestBuilder(6));
            Activity activity = this.activity;
            // The load result goes to InterstitialLoadListener kind 2, which receives this
            // adapter.
            InterstitialAd.load(activity, activity.getString(R.string.full_ad_unit_id), adRequest, new InterstitialLoadListener(this, 2));
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Ids beginning with "-" mark ad slots. For example, id "-3" gives type 1 and id "42"
        // gives type 0.
        if (StringsKt.startsWith(((RecipeItem) this.items.get(position)).id, "-", false)) {
            return 1;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        int itemViewType = getItemViewType(position);
        // Types other than 0 and 1 bind nothing, and getItemViewType only returns those two.
        if (itemViewType != 0) {
            if (itemViewType == 1) {
                NativeAdViewHolder adHolder = (NativeAdViewHolder) viewHolder;
                String adUnitId = this.activity.getString(R.string.native_ad_unit_content);
                // The native ad loader is built by hand. AdLoaderBuilderFactory creates a builder
                // service using ClientApi's shared broker, and that service is then wrapped in an
                // AdLoader.
                ClientApiBroker broker = ClientApi.instance.broker;
                zzbpo adapterCreator = new zzbpo();
                AdLoaderBuilderService builderService = (AdLoaderBuilderService) new AdLoaderBuilderFactory(broker, this.activity, adUnitId, adapterCreator).create(this.activity, false);
                NativeAdCallback nativeAdCallback = new NativeAdCallback(4, this, adHolder);
                try {
                    // Registers NativeAdCallback kind 4, which receives the adapter and this
                    // holder. If registration throws RemoteException, the failure is reported
                    // through zzcbn and the loader is still built.
                    builderService.zzk(new zzbte(nativeAdCallback));
                } catch (RemoteException e) {
                    zzcbn.zzk("Failed to add google native ad listener", e);
                }
                AdLoader adLoader;
                try {
                    adLoader = new AdLoader(this.activity, builderService.zze());
                } catch (RemoteException e) {
                    zzcbn.zzh("Failed to build AdLoader.", e);
                    // If the builder service cannot produce a loader, a FallbackAdLoader around
                    // EmptyAdLoaderStub keeps adLoader non-null so loadAd can still be called.
                    adLoader = new AdLoader(this.activity, new FallbackAdLoader(new EmptyAdLoaderStub()));
                }
                // A new load starts on every bind, so an ad row that scrolls back into view
                // requests another ad.
                adLoader.loadAd(new AdRequest(new AdRequestBuilder(6)));
            }
        } else {
            GridRecipeViewHolder recipeHolder = (GridRecipeViewHolder) viewHolder;
            String blocked = this.blockedList;
            Intrinsics.checkNotNull(blocked);
            // Wrapping the id in commas avoids partial matches. With the blocked list ",12,7," the
            // id 7 is hidden but 1 is not, because ",1," does not occur. Hidden cards still count
            // in getItemCount; only their visibility changes.
            if (StringsKt.contains(blocked, "," + ((RecipeItem) this.items.get(position)).id + ",", false)) {
                recipeHolder.gridCard.setVisibility(View.GONE);
            } else {
                // VISIBLE is set explicitly because a recycled holder may still be GONE from an
                // earlier blocked item.
                recipeHolder.gridCard.setVisibility(View.VISIBLE);
            }
            recipeHolder.recipeNameText.setText(TextFormatter.format(String.valueOf(((RecipeItem) this.items.get(position)).title)));
            // Shows the calorie value followed by the localized word, so 250 becomes "250
            // calories".
            recipeHolder.calorieText.setText(((RecipeItem) this.items.get(position)).calories + " " + this.context.getString(R.string.calories));
            TextView durationView = recipeHolder.durationText;
            String description = ((RecipeItem) this.items.get(position)).description;
            // The trimmed description is shown in the duration field, and a null description
            // leaves that field empty.
            durationView.setText(description != null ? StringsKt.trim((CharSequence) description).toString() : null);
            recipeHolder.favoritesText.setText(((RecipeItem) this.items.get(position)).favorites);
            ((RequestBuilder) Glide.with(this.activity).load(((RecipeItem) this.items.get(position)).imageUrl).centerCrop()).into(recipeHolder.gridImage);
            View view = recipeHolder.gridCard;
            // RecipeItemClickListener kind 0 receives the position twice, captured at bind time.
            view.setOnClickListener(new RecipeItemClickListener(recipeHolder, this, position, position, 0));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Type 0 inflates the recipe grid item; every other type gets the ad layout and a
        // NativeAdViewHolder, matching the cast in onBindViewHolder.
        if (viewType == 0) {
            View inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grid, parent, false);
            Intrinsics.checkNotNullExpressionValue(inflatedView, "inflatedView");
            return new GridRecipeViewHolder(inflatedView);
        }
        View inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grid_ad, parent, false);
        Intrinsics.checkNotNullExpressionValue(inflatedView, "inflatedView");
        return new NativeAdViewHolder(inflatedView);
    }

    /**
     * Opens the detail screen for the item at position; the URL carries the id and the stored language,
     * which are also passed as extras.
     */
    public final void openDetail(int position) {
        // The title goes through TextFormatter before it is sent as pageTitle.
        String pageTitle = TextFormatter.format(String.valueOf(((RecipeItem) this.items.get(position)).title));
        // The path segment comes from the hbrecipes2 string resource.
        String url = "https://dishes.example/" + this.activity.getString(R.string.hbrecipes2)
                + "/commoncodes/searchdetails4.php?id=" + ((RecipeItem) this.items.get(position)).id + "&lang=" + this.lang;
        Intent intent = new Intent(this.activity, DetailActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("id", ((RecipeItem) this.items.get(position)).id);
        intent.putExtra("lang", this.lang);
        intent.putExtra("pageTitle", pageTitle);
        this.activity.startActivity(intent);
    }
}
