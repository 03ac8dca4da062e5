/*
 * Closes the search screen when its SearchView closes: onClose finishes the host SearchActivity
 * and returns false, which keeps the SearchView's own close handling.
 */
package app.ui;

import android.app.Activity;
import android.widget.SearchView;

import com.fenvirix.fishrecipes.SearchActivity;

import kotlin.jvm.internal.Intrinsics;

public final class FinishOnCloseListener implements SearchView.OnCloseListener {
    public final SearchActivity activity;

    public FinishOnCloseListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onClose() {
        Activity self = this.activity;
        Intrinsics.checkNotNullParameter(self, "this$0");
        self.finish();
        return false;
    }
}
