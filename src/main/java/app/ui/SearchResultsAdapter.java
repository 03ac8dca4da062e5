/*
 * Backs a search results list whose row type comes from each RecipeItem's id: ids starting with
 * "top" become a header with a horizontal row of recommended videos, ids starting with "-" become
 * a native ad slot, and the rest become recipe cards. Language, premium flag, theme and a
 * blocked-id list are read once from the "pref" preferences when the adapter is built. Recipe card
 * clicks go through AdGatedClickListener, which uses this adapter's interstitialAd, prefs, theme,
 * activity, openDetail and loadInterstitial. AdCallback then clears interstitialAd and calls
 * loadInterstitial after each ad. openDetail starts DetailActivity for one recipe.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.RemoteException;
import android.text.Html;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.fenvirix.fishrecipes.DetailActivity;
import com.fenvirix.fishrecipes.R;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import requests.AdRequestBuilder;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.internal.ads.zzbpo;
import com.google.android.gms.internal.ads.zzbte;
import com.google.android.gms.internal.ads.zzcbn;

import java.util.ArrayList;

import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

public final class SearchResultsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Activity activity;
    /**
     * A comma-separated id string; an id counts as blocked only when ",id," appears in it. For
     * example, ",12,34," blocks both ids, but in ",12,34" the id 34 is not matched.
     */
    public final String blockedList;
    public final Context context;
    /**
     * Null means card clicks open the detail without an ad. AdCallback sets it back to null after
     * each ad.
     */
    public InterstitialAd interstitialAd;
    public final String lang;
    public final int premiumUser;
    public final SharedPreferences prefs;
    /**
     * Only its size is read here; the list itself goes to the header's VideoRowAdapter.
     */
    public final ArrayList videosList;
    /**
     * Holds every row, including the header and ad placeholders, so getItemCount counts those too.
     */
    public final ArrayList recipesList;
    public final String search;
    /** The search term again, as MultiActionClickListener reads it. */
    public final String searchText;
    public final int theme;

    public SearchResultsAdapter(Activity activity, Context context, String search, ArrayList videosList, ArrayList recipesList) {
        this.activity = activity;
        this.context = context;
        this.search = search;
        this.searchText = search;
        this.videosList = videosList;
        this.recipesList = recipesList;
        SharedPreferences sharedPreferences = activity.getSharedPreferences("pref", Context.MODE_PRIVATE);
        this.prefs = sharedPreferences;
        this.lang = sharedPreferences.getString("lang", "");
        this.premiumUser = sharedPreferences.getInt("premiumuser", 0);
        this.theme = sharedPreferences.getInt("theme", R.style.AppTheme);
        this.blockedList = sharedPreferences.getString("blockedListRecipe", "");
        // Must come after premiumUser is assigned; called earlier, it would read the field's
        // default of 0 and load ads for premium users too.
        loadInterstitial();
    }

    @Override
    public final int getItemCount() {
        return this.recipesList.size();
    }

    // 1 = recommended videos header, 2 = native ad, 0 = recipe
    @Override
    public final int getItemViewType(int position) {
        // Both prefixes are matched case-sensitively, so an id such as "Top1" is a recipe row.
        if (StringsKt.startsWith(((RecipeItem) this.recipesList.get(position)).id, "top", false)) {
            return 1;
        }
        if (StringsKt.startsWith(((RecipeItem) this.recipesList.get(position)).id, "-", false)) {
            return 2;
        }
        return 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String duration;
        int itemViewType = getItemViewType(position);
        // Wrapped in a Ref so AdGatedClickListener can hand the same position on to AdCallback.
        Ref.IntRef positionHolder = new Ref.IntRef();
        positionHolder.element = position;
        switch (itemViewType) {
            case 0:
                GridItemHolder gridItemHolder = (GridItemHolder) holder;
                int visibility = View.GONE;
                // For example, with blockedList ",42," the card for id "42" is hidden but keeps
                // its row.
                if (!StringsKt.contains(this.blockedList, "," + ((RecipeItem) this.recipesList.get(position)).id + ",", false)) {
                    visibility = View.VISIBLE;
                }
                gridItemHolder.card.setVisibility(visibility);
                String title = TextFormatter.format(String.valueOf(((RecipeItem) this.recipesList.get(position)).title));
                gridItemHolder.name.setText(title);
                String calories = ((RecipeItem) this.recipesList.get(position)).calories + " " + this.context.getString(R.string.calories);
                gridItemHolder.calories.setText(calories);
                String rawDuration = ((RecipeItem) this.recipesList.get(position)).duration;
                if (rawDuration != null) {
                    // Null stays null, and TextView shows null as empty text.
                    duration = StringsKt.trim((CharSequence) rawDuration).toString();
                } else {
                    duration = null;
                }
                gridItemHolder.duration.setText(duration);
                gridItemHolder.favorites.setText(((RecipeItem) this.recipesList.get(position)).favorites);
                ((RequestBuilder) Glide.with(this.activity).load(((RecipeItem) this.recipesList.get(position)).imageUrl).centerCrop()).into(gridItemHolder.image);
                View card = gridItemHolder.card;
                // Mode 2 selects AdGatedClickListener's GridItemHolder and SearchResultsAdapter
                // branch.
                card.setOnClickListener(new AdGatedClickListener(gridItemHolder, this, position, positionHolder, 2));
                return;
            case 1:
                RecommendHeadingViewHolder recommendHeaderHolder = (RecommendHeadingViewHolder) holder;
                if (this.videosList.size() == 0) {
                    recommendHeaderHolder.container.setVisibility(View.GONE);
                } else {
                    recommendHeaderHolder.container.setVisibility(View.VISIBLE);
                }
                // A size of 1 means this header is the only row, so the link to more recipes is
                // hidden.
                if (this.recipesList.size() == 1) {
                    recommendHeaderHolder.moreText.setVisibility(View.GONE);
                } else {
                    recommendHeaderHolder.moreText.setVisibility(View.VISIBLE);
                }
                TypedValue typedValue = new TypedValue();
                // Resolves the theme's secondary text color; its int value is placed in the font
                // tag's color attribute.
                this.context.getTheme().resolveAttribute(R.attr.secondarytext, typedValue, true);
                int color = typedValue.data;
                Spanned header = Html.fromHtml(this.context.getString(R.string.recommended_title2) + "<br><font color='" + color
                        + "'><small>" + this.context.getString(R.string.popular_recipe_videos) + "</small></font>");
                recommendHeaderHolder.headingText.setText(header);
                recommendHeaderHolder.moreText.setText(Html.fromHtml("<u>" + this.context.getString(R.string.recipes) + "</u>"));
                // The manager is created vertical (1) and then switched to horizontal (0), so the
                // video row scrolls sideways.
                LinearLayoutManager layoutManager = new LinearLayoutManager(this.context, 1, false);
                layoutManager.setOrientation(0);
                RecyclerView recyclerView = recommendHeaderHolder.recommendList;
                recyclerView.setLayoutManager(layoutManager);
                // A new VideoRowAdapter is made on every bind of the header.
                recyclerView.setAdapter(new VideoRowAdapter(1, this.activity, this.context, this.videosList));
                View moreView = recommendHeaderHolder.moreText;
                moreView.setOnClickListener(new MultiActionClickListener(this, 6));
                return;

            case 2:
                NativeAdHolder nativeAdHolder = (NativeAdHolder) holder;
                String adUnitId = this.activity.getString(R.string.native_ad_unit_content);
                adclient.ClientApiBroker adClient = adclient.ClientApi.instance.broker;
                zzbpo adapterCreator = new zzbpo();
                // A native ad load is started each time this slot is bound; NativeAdCallback
                // receives this adapter and the holder.
                adclient.AdLoaderBuilderService loaderBuilder = (adclient.AdLoaderBuilderService) new adclient.AdLoaderBuilderFactory(adClient, this.activity, adUnitId, adapterCreator).create(this.activity, false);
                NativeAdCallback nativeAdCallback = new NativeAdCallback(6, this, nativeAdHolder);
                try {
                    loaderBuilder.zzk(new zzbte(nativeAdCallback));
                } catch (RemoteException e) {
                    // If the listener cannot be added, the error is logged and the load still goes
                    // ahead.
                    zzcbn.zzk("Failed to add google native ad listener", e);
                }
                AdLoader adLoader;
                try {
                    adLoader = new AdLoader(this.activity, loaderBuilder.zze());
                } catch (RemoteException e) {
                    zzcbn.zzh("Failed to build AdLoader.", e);
                    // If building the loader fails, a loader made from the fallback stubs is used
                    // so that loadAd below can still be called.
                    adLoader = new AdLoader(this.activity, new adclient.FallbackAdLoader(new adclient.EmptyAdLoaderStub()));
                }
                AdRequest adRequest = new AdRequest(new AdRequestBuilder(6));
                adLoader.loadAd(adRequest);
                return;

            default:
                // getItemViewType returns only 0, 1 or 2, so this branch does nothing.
                return;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than 0 or 2 gets the header layout, matching the three values
        // getItemViewType returns.
        if (viewType != 0) {
            if (viewType != 2) {
                View inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_recommend, parent, false);
                return new RecommendHeadingViewHolder(inflatedView);
            }
            View inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grid_ad, parent, false);
            return new NativeAdHolder(inflatedView);
        }
        View inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grid, parent, false);
        return new GridItemHolder(inflatedView);
    }

    public final void openDetail(int position) {
        String title = TextFormatter.format(String.valueOf(((RecipeItem) this.recipesList.get(position)).title));
        // The query string carries the id and language. For example, id "42" with lang "en" ends
        // in "?id=42&lang=en"; an unset language leaves "&lang=" empty.
        String url = "https://dishes.example/" + this.activity.getString(R.string.hbrecipes2) + "/commoncodes/searchdetails4.php?id=" + ((RecipeItem) this.recipesList.get(position)).id + "&lang=" + this.lang;
        Activity activity = this.activity;
        Intent intent = new Intent(activity, DetailActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("id", ((RecipeItem) this.recipesList.get(position)).id);
        intent.putExtra("lang", this.lang);
        intent.putExtra("pageTitle", title);
        activity.startActivity(intent);
    }

    public final void loadInterstitial() {
        // A nonzero premiumUser skips the load, so this method never fills interstitialAd for
        // premium users.
        if (this.premiumUser == 0) {
            // The loaded ad goes to InterstitialLoadListener with this adapter and code 5.
            InterstitialAd.load(this.activity, this.activity.getString(R.string.full_ad_unit_id), new AdRequest.Builder().build(), new InterstitialLoadListener(this, 5));
        }
    }
}
