/*
 * Lists the saved recipes and bookmarked videos of one screen from a mixed items list, choosing
 * the row type by whether an entry is a VideoItem. The constructor reads the "pref" preferences
 * for the theme and premium flag. For non-premium users it starts loading an interstitial whose
 * listener stores the ad back through setInterstitialAd. Each bound card gets an
 * AdGatedClickListener holding the adapter and the bind position in mode 0 or 1, and openDetail
 * then starts FavoriteDetailActivity for a recipe or VideoPreviewActivity for a video.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fenvirix.fishrecipes.FavoriteDetailActivity;
import com.fenvirix.fishrecipes.R;
import com.fenvirix.fishrecipes.VideoPreviewActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.util.ArrayList;

import kotlin.jvm.internal.Ref;

/**
 * Stored items of the favourites and bookmarked-videos screens: RecipeItem rows (FavoriteItemHolder)
 * and VideoItem rows (VideoItemHolder). A tap may show an interstitial first (AdGatedClickListener
 * mode 0 / 1), then openDetail opens the favourite or the video preview.
 */
public final class RecipeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Activity activity;
    public final Context context;
    public final ArrayList<Object> items;
    public final SharedPreferences prefs;
    public final int theme;
    /**
     * Stays null until a load succeeds, and becomes null again after a failed load, since
     * InterstitialLoadListener writes null on failure.
     */
    public InterstitialAd interstitialAd;

    public RecipeAdapter(Activity activity, Context context, ArrayList<Object> items) {
        this.activity = activity;
        this.context = context;
        this.items = items;
        this.prefs = activity.getSharedPreferences("pref", Context.MODE_PRIVATE);
        // Read once here; R.style.AppTheme is the fallback when no theme was saved.
        this.theme = this.prefs.getInt("theme", R.style.AppTheme);
        loadInterstitial();
    }

    public final void setInterstitialAd(InterstitialAd interstitialAd) {
        this.interstitialAd = interstitialAd;
    }

    /** Premium users never load an interstitial, so their taps open the detail directly. */
    public final void loadInterstitial() {
        // Any stored value other than 0 counts as premium here.
        if (this.prefs.getInt("premiumuser", 0) == 0) {
            InterstitialAd.load(this.activity, this.activity.getString(R.string.full_ad_unit_id),
                    new AdRequest.Builder().build(), new InterstitialLoadListener(this, 1));
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    // 1 = video row, 0 = recipe row
    @Override
    public int getItemViewType(int position) {
        // Any entry that is not a VideoItem is treated as a recipe and later cast to RecipeItem,
        // so the list may hold only these two types.
        return this.items.get(position) instanceof VideoItem ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == 1) {
            return new VideoItemHolder(inflater.inflate(R.layout.item_video, parent, false));
        }
        return new FavoriteItemHolder(inflater.inflate(R.layout.item_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A fresh holder per bind, so the ad callback opens the position of this bind.
        Ref.IntRef positionHolder = new Ref.IntRef();
        positionHolder.element = position;
        if (getItemViewType(position) == 1) {
            VideoItemHolder videoHolder = (VideoItemHolder) holder;
            VideoItem video = (VideoItem) this.items.get(position);
            // String.valueOf turns a null title or author into the text "null" instead of failing
            // before TextFormatter.format.
            videoHolder.titleText.setText(TextFormatter.format(String.valueOf(video.title)));
            videoHolder.channelText.setText(TextFormatter.format(String.valueOf(video.authorName)));
            Glide.with(this.activity).load(video.thumbnailUrl).centerCrop().into(videoHolder.thumbnailImage);
            // An empty author picture url hides the whole channel image layout. The layout is set
            // visible again otherwise, because a recycled holder may still carry GONE from an
            // earlier row.
            if ("".equals(video.authorImageUrl)) {
                videoHolder.channelImageLayout.setVisibility(View.GONE);
            } else {
                videoHolder.channelImageLayout.setVisibility(View.VISIBLE);
                Glide.with(this.activity).load(video.authorImageUrl).circleCrop().into(videoHolder.channelImage);
            }
            // Mode 1 marks the video row here, mode 0 the recipe row below; both get the plain
            // position and the IntRef.
            videoHolder.card.setOnClickListener(new AdGatedClickListener(videoHolder, this, position, positionHolder, 1));
            return;
        }
        FavoriteItemHolder gridHolder = (FavoriteItemHolder) holder;
        RecipeItem recipe = (RecipeItem) this.items.get(position);
        gridHolder.title.setText(TextFormatter.format(String.valueOf(recipe.title)));
        Glide.with(this.activity).load(recipe.imageUrl).centerCrop().into(gridHolder.image);
        gridHolder.card.setOnClickListener(new AdGatedClickListener(gridHolder, this, position, positionHolder, 0));
    }

    /** A recipe row opens its stored favourite; a video row opens the video preview. */
    public final void openDetail(int position) {
        // The item type is tested again here rather than taken from the caller's mode, so a recipe
        // row always opens FavoriteDetailActivity with only its id.
        Object item = this.items.get(position);
        if (item instanceof VideoItem) {
            VideoItem video = (VideoItem) item;
            Intent intent = new Intent(this.activity, VideoPreviewActivity.class);
            intent.putExtra("storyurl", video.url);
            intent.putExtra("storyimgurl", video.thumbnailUrl);
            intent.putExtra("auther", video.authorName);
            intent.putExtra("autherimg", video.authorImageUrl);
            intent.putExtra("storytitle", video.title);
            intent.putExtra("storydesc", video.description);
            this.activity.startActivity(intent);
            return;
        }
        Intent intent = new Intent(this.activity, FavoriteDetailActivity.class);
        intent.putExtra("id", ((RecipeItem) item).id);
        this.activity.startActivity(intent);
    }
}
