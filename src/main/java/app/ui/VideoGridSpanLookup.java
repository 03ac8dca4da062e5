/*
 * Makes the first grid item span as many columns as the grid_screen_size_finder integer resource
 * gives, e.g. 3 spans when it is 3, while every other item takes one.
 */
package app.ui;

import androidx.recyclerview.widget.GridLayoutManager;

import com.fenvirix.fishrecipes.R;
import com.fenvirix.fishrecipes.VideosActivity;

public final class VideoGridSpanLookup extends GridLayoutManager.SpanSizeLookup {
    public final VideosActivity activity;

    public VideoGridSpanLookup(VideosActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getSpanSize(int position) {
        return position == 0 ? this.activity.getResources().getInteger(R.integer.grid_screen_size_finder) : 1;
    }
}
