package app.ui;

import android.content.DialogInterface;

import com.fenvirix.fishrecipes.VideosActivity;

/**
 * Retry button of the videos screen's connection-error dialog (kind 0 the paged list, 1 the
 * recommended list): both lists are loaded again.
 */
public final class RetryClickListener implements DialogInterface.OnClickListener {
    public final VideosActivity activity;
    public final int kind;

    public RetryClickListener(VideosActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // recreate() restarts the whole activity, so everything it loads is loaded again whichever
        // retry dialog was shown.
        this.activity.recreate();
    }
}
