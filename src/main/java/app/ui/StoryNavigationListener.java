/*
 * Moves a counter kept on HomeActivity one step back or forward through one of two video lists. It
 * either loads the entry at the new index or, when the step leaves the list, resets that counter
 * to 0 and dismisses the dialog held in dialogRef. Each listener is fixed to one code, but all of
 * them share the activity's counters, so the prev and next buttons of one list move the same
 * position.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;

import com.fenvirix.fishrecipes.HomeActivity;

import kotlin.jvm.internal.Ref;

/**
 * Prev/next of the home video story dialog: codes 0/1 step through popularVideos
 * (reservedCount2), 2/3 through featuredVideos (reservedCount1). Stepping past either end resets
 * the index to 0 and closes the dialog.
 */
public final class StoryNavigationListener implements View.OnClickListener {
    public final HomeActivity activity;
    /**
     * Ref.ObjectRef is Kotlin's holder for a captured mutable variable. The dialog is read through
     * element at click time, so it must be set before the first tap.
     */
    public final Ref.ObjectRef<Dialog> dialogRef;
    public final int code;

    public StoryNavigationListener(HomeActivity activity, Ref.ObjectRef<Dialog> dialogRef, int code) {
        this.activity = activity;
        this.dialogRef = dialogRef;
        this.code = code;
    }

    @Override
    public final void onClick(View view) {
        HomeActivity self = this.activity;
        switch (this.code) {
            case 0: {
                int index = self.reservedCount2 - 1;
                self.reservedCount2 = index;
                if (index < 0) {
                    self.reservedCount2 = 0;
                    this.dialogRef.element.dismiss();
                } else {
                    self.loadPopularVideo(index);
                }
                return;
            }
            case 1: {
                int index = self.reservedCount2 + 1;
                self.reservedCount2 = index;
                // For example, with 3 popular videos and reservedCount2 at 2, next makes 3, which
                // is above 2. The counter goes back to 0 and the dialog closes instead of loading.
                // An empty list gives a limit of -1, so any next step closes the dialog.
                if (index > self.popularVideos.size() - 1) {
                    self.reservedCount2 = 0;
                    this.dialogRef.element.dismiss();
                } else {
                    self.loadPopularVideo(index);
                }
                return;
            }
            case 2: {
                int index = self.reservedCount1 - 1;
                self.reservedCount1 = index;
                if (index < 0) {
                    self.reservedCount1 = 0;
                    this.dialogRef.element.dismiss();
                } else {
                    self.loadFeaturedVideo(index);
                }
                return;
            }
            default: {
                int index = self.reservedCount1 + 1;
                self.reservedCount1 = index;
                if (index > self.featuredVideos.size() - 1) {
                    self.reservedCount1 = 0;
                    this.dialogRef.element.dismiss();
                } else {
                    self.loadFeaturedVideo(index);
                }
                return;
            }
        }
    }
}
