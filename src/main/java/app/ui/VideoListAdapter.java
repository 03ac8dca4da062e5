/*
 * Binds a vertical video list in which every item whose id begins with "-" becomes a header row
 * holding a horizontal list of recommended videos; all other rows are video cards. Blocked video
 * ids and blocked channel names are read once from the "pref" SharedPreferences at construction,
 * and matching cards are hidden. Video cards show a formatted title and channel, a thumbnail and
 * an optional channel image through Glide, and get a RecipeClickListener with their position. The
 * header gets a nested VideoRowAdapter and a MultiActionClickListener on its more link.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.Glide;
import com.fenvirix.fishrecipes.R;
import android.text.Html;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.ArrayList;

public final class VideoListAdapter extends RecyclerView.Adapter {
    public final Activity activity;
    /**
     * Pipe-separated channel names. A card is hidden when "|name|" occurs here, matched against
     * the item's authorName.
     */
    public final String blockedChannels;
    /**
     * Pipe-separated video ids, matched the same way against the item's id.
     */
    public final String blockedVideos;
    public final Context context;
    /**
     * Shown only inside the header row's nested horizontal list.
     */
    public final ArrayList recommendedVideos;
    public final ArrayList videos;

    public VideoListAdapter(Activity activity, Context context, ArrayList videos, ArrayList recommendedVideos) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(videos, "list");
        Intrinsics.checkNotNullParameter(recommendedVideos, "recommendlist");
        this.activity = activity;
        this.context = context;
        this.videos = videos;
        this.recommendedVideos = recommendedVideos;
        SharedPreferences sharedPreferences = activity.getSharedPreferences("pref", Context.MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "activity.getSharedPrefer\u2026f\", Context.MODE_PRIVATE)");
        this.blockedVideos = sharedPreferences.getString("blockedListVideo", "");
        this.blockedChannels = sharedPreferences.getString("blockedListChannel", "");
    }

    @Override
    public int getItemCount() {
        // Includes header rows, since each header takes a position in videos.
        return this.videos.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (StringsKt.startsWith(((VideoItem) this.videos.get(position)).id, "-", false)) {
            return 1;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        int itemViewType = getItemViewType(position);
        if (itemViewType != 0) {
            if (itemViewType == 1) {
                RecommendHeadingViewHolder recommendHeadingViewHolder = (RecommendHeadingViewHolder) viewHolder;
                TypedValue typedValue = new TypedValue();
                // Resolves the theme's secondarytext attribute so the subtitle colour follows the
                // current theme; the resolved value in data is inserted into the font tag.
                this.context.getTheme().resolveAttribute(R.attr.secondarytext, typedValue, true);
                int textColor = typedValue.data;
                // The header text is the title, a line break, then the subtitle in small text with
                // that colour.
                Spanned spanned = Html.fromHtml(this.context.getString(R.string.recommended_title2) + "<br><font color='" + textColor
                        + "'><small>" + this.context.getString(R.string.recommended_subtitle2) + "</small></font>");
                recommendHeadingViewHolder.headingText.setText(spanned);
                // The manager is created vertical and then switched to orientation 0, which is
                // horizontal, so the recommended videos scroll sideways.
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.context, 1, false);
                linearLayoutManager.setOrientation(0);
                recommendHeadingViewHolder.recommendList.setLayoutManager(linearLayoutManager);
                // A new nested adapter is created on every bind of the header.
                recommendHeadingViewHolder.recommendList.setAdapter(new VideoRowAdapter(0, this.activity, this.context, this.recommendedVideos));
                // MultiActionClickListener kind 7 receives this adapter.
                recommendHeadingViewHolder.moreText.setOnClickListener(new MultiActionClickListener(this, 7));
                return;
            }
            return;
        }
        VideoItemHolder videoHolder = (VideoItemHolder) viewHolder;
        String videoBlockList = this.blockedVideos;
        Intrinsics.checkNotNull(videoBlockList);
        // Pipes around the id prevent partial matches. With "|ab|cd|" the id cd is hidden but c is
        // not.
        boolean blocked = StringsKt.contains(videoBlockList, "|" + ((VideoItem) this.videos.get(position)).id + "|", false);
        View view = videoHolder.card;
        // A card is visible only when neither its id nor its channel is blocked. Every branch sets
        // visibility, so a recycled card never keeps an earlier state.
        if (!blocked) {
            String channelBlockList = this.blockedChannels;
            Intrinsics.checkNotNull(channelBlockList);
            if (!StringsKt.contains(channelBlockList, "|" + ((VideoItem) this.videos.get(position)).authorName + "|", false)) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        } else {
            view.setVisibility(View.GONE);
        }
        String title = TextFormatter.format(String.valueOf(((VideoItem) this.videos.get(position)).title));
        String channel = TextFormatter.format(String.valueOf(((VideoItem) this.videos.get(position)).channel));
        videoHolder.titleText.setText(title);
        videoHolder.channelText.setText(channel);
        ((RequestBuilder) Glide.with(this.activity).load(((VideoItem) this.videos.get(position)).thumbnailUrl).centerCrop()).into(videoHolder.thumbnailImage);
        // An empty author image URL hides the channel image area; any other value shows the area
        // and loads the image into it.
        if (Intrinsics.areEqual(((VideoItem) this.videos.get(position)).authorImageUrl, "")) {
            videoHolder.channelImageLayout.setVisibility(View.GONE);
        } else {
            videoHolder.channelImageLayout.setVisibility(View.VISIBLE);
            ((RequestBuilder) Glide.with(this.activity).load(((VideoItem) this.videos.get(position)).authorImageUrl).centerCrop()).into(videoHolder.channelImage);
        }
        // RecipeClickListener kind 6 captures the position at bind time.
        view.setOnClickListener(new RecipeClickListener(this, position, 6));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Type 0 inflates a video card; any other type inflates the recommend header, matching the
        // casts in onBindViewHolder.
        if (viewType == 0) {
            View videoView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video, parent, false);
            Intrinsics.checkNotNullExpressionValue(videoView, "inflatedView");
            return new VideoItemHolder(videoView);
        }
        View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_recommend, parent, false);
        Intrinsics.checkNotNullExpressionValue(headerView, "inflatedView");
        return new RecommendHeadingViewHolder(headerView);
    }
}
