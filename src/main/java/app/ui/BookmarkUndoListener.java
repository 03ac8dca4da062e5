package app.ui;

import android.content.Intent;
import android.view.View;

import com.fenvirix.fishrecipes.VideoPreviewActivity;
import com.fenvirix.fishrecipes.VideosBookmarkedActivity;

/**
 * "View all" action of the bookmark Snackbar on the video preview: opens the bookmarked videos.
 */
public final class BookmarkUndoListener implements View.OnClickListener {
    public final VideoPreviewActivity activity;
    public final int kind;

    public BookmarkUndoListener(VideoPreviewActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    /**
     * Opens the bookmarked list for every kind. kind is only stored and does not change the
     * action.
     */
    @Override
    public final void onClick(View view) {
        this.activity.startActivity(new Intent(this.activity, VideosBookmarkedActivity.class));
    }
}
