package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvirix.fishrecipes.R;

/**
 * Holds one video row of item_video: the card AdGatedClickListener disables during an ad, the
 * title, channel name, thumbnail and the channel image with its frame.
 */
public final class VideoItemHolder extends RecyclerView.ViewHolder {
    public final View card;
    public final TextView titleText;
    public final TextView channelText;
    public final ImageView thumbnailImage;
    /**
     * The frame around the channel image. VideoRowAdapter hides this frame, not the image, when
     * the channel image address is empty.
     */
    public final View channelImageLayout;
    public final ImageView channelImage;

    /**
     * Views are looked up once per holder, not on every bind. An id missing from item_video leaves
     * its field null, and binding fails.
     */
    public VideoItemHolder(View view) {
        super(view);
        this.card = view.findViewById(R.id.videoitemcard);
        this.titleText = (TextView) view.findViewById(R.id.videoitemtitleTextview);
        this.channelText = (TextView) view.findViewById(R.id.videoitemchannelTextview);
        this.thumbnailImage = (ImageView) view.findViewById(R.id.videoitemthumbnailImageview);
        this.channelImageLayout = view.findViewById(R.id.videoitemchannelLayout);
        this.channelImage = (ImageView) view.findViewById(R.id.videoitemchannelImageview);
    }
}
