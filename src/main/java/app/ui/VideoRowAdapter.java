/*
 * Binds VideoItem entries from an untyped list into item_video rows. TextFormatter capitalises the
 * title and the channel name, and Glide loads the thumbnail and the round channel image. A card
 * tap goes to RecipeClickListener with the row position and code 7. Nothing in this adapter reads
 * the stored mode or context.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fenvirix.fishrecipes.R;

import java.util.ArrayList;

/**
 * Video rows (item_video): the recommended strip of the videos header (mode 0), the search
 * results strip (mode 1) and the video grid screens. A tap opens the video preview.
 */
public final class VideoRowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final int mode;
    public final Activity activity;
    public final Context context;
    /**
     * This is a raw list: each element is cast to VideoItem at bind time, so any other element
     * type fails there with a ClassCastException.
     */
    public final ArrayList videos;

    public VideoRowAdapter(int mode, Activity activity, Context context, ArrayList videos) {
        this.mode = mode;
        this.activity = activity;
        this.context = context;
        this.videos = videos;
    }

    @Override
    public int getItemCount() {
        return this.videos.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video, parent, false);
        return new VideoItemHolder(inflatedView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VideoItemHolder videoHolder = (VideoItemHolder) holder;
        VideoItem video = (VideoItem) this.videos.get(position);
        // String.valueOf turns a null title or author into the text "null" instead of failing, so
        // TextFormatter is always given a string.
        videoHolder.titleText.setText(TextFormatter.format(String.valueOf(video.title)));
        videoHolder.channelText.setText(TextFormatter.format(String.valueOf(video.authorName)));
        Glide.with(this.activity).load(video.thumbnailUrl).centerCrop().into(videoHolder.thumbnailImage);
        // An empty channel image URL hides the avatar area.
        if ("".equals(video.authorImageUrl)) {
            videoHolder.channelImageLayout.setVisibility(View.GONE);
        } else {
            // Both branches set visibility explicitly because holders are recycled. Without this
            // branch, a row reused after an empty-avatar row would keep its avatar area hidden.
            videoHolder.channelImageLayout.setVisibility(View.VISIBLE);
            Glide.with(this.activity).load(video.authorImageUrl).circleCrop().into(videoHolder.channelImage);
        }
        videoHolder.card.setOnClickListener(new RecipeClickListener(this, position, 7));
    }
}
