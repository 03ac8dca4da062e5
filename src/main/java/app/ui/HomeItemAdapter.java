/*
 * Shows home categories as cards, and shows a native ad row wherever an item's image is "-". The
 * view type picks which holder is inflated. Binding then either starts a new ad load for the ad
 * holder, or fills the card and sets a click that opens GridActivity with a URL built from the
 * category words, language and region.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fenvirix.fishrecipes.GridActivity;
import com.fenvirix.fishrecipes.HomeActivity;
import com.fenvirix.fishrecipes.R;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;

import java.util.ArrayList;

/**
 * Home category grid. An item whose image is "-" is a native ad row; any other card opens the
 * recipe grid for the category's words.
 */
public final class HomeItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * In practice this is the same HomeActivity. It is used only to inflate rows; the activity
     * field supplies strings, Glide's lifecycle and startActivity.
     */
    public final Context context;
    public final HomeActivity activity;
    public final ArrayList<HomeItem> items;

    public HomeItemAdapter(HomeActivity context, HomeActivity activity, ArrayList<HomeItem> items) {
        this.context = context;
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the image field is checked, so an item with image "-" is an ad row even if its
        // title and words are set. Type 1 is the ad, 0 the card.
        return this.items.get(position).image.equals("-") ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(this.context);
        // viewType comes from getItemViewType, so type 1 always gets the ad layout, and the casts
        // in onBindViewHolder match the holder.
        if (viewType == 1) {
            return new NativeAdViewHolder(inflater.inflate(R.layout.item_grid_ad, parent, false));
        }
        return new HomeItemViewHolder(inflater.inflate(R.layout.item_home, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 1) {
            NativeAdViewHolder adHolder = (NativeAdViewHolder) holder;
            // Each bind of an ad row starts a new request, including when a recycled holder is
            // bound again after scrolling. NativeAdCallback kind 5 gets the loaded ad along with
            // this holder.
            AdLoader adLoader = new AdLoader.Builder(this.activity, this.activity.getString(R.string.native_ad_unit_content))
                    .forNativeAd(new NativeAdCallback(5, this, adHolder))
                    .build();
            adLoader.loadAd(new AdRequest.Builder().build());
            return;
        }
        HomeItem item = this.items.get(position);
        HomeItemViewHolder itemHolder = (HomeItemViewHolder) holder;
        itemHolder.title.setText(item.title);
        Glide.with(this.activity).load(item.image).centerCrop().into(itemHolder.image);
        // The lambda captures this item, so a click uses the category the card was bound with. For
        // example, words "salmon" give obj=salmon|&lang=….
        itemHolder.card.setOnClickListener(view -> {
            // The category words go into obj unencoded, followed by a pipe like a store selection.
            String url = "https://api.dishes.example/" + this.activity.getString(R.string.hbrecipes2)
                    + "/commoncodes/fridgeprocess2.php?obj=" + item.words
                    + "|&lang=" + this.activity.getLang() + "&region=" + this.activity.getRegion();
            Intent intent = new Intent(this.activity, GridActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("pageTitle", item.title);
            // GridActivity receives the flag as the string "yes", not as a boolean.
            intent.putExtra("sortable", "yes");
            this.activity.startActivity(intent);
        });
    }
}
