package app.ui;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Grid header layout. With spanCount 3, item 0 fills a whole row and later items sit three to a
 * row.
 */
public final class HeaderSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final int spanCount;

    public HeaderSpanSizeLookup(int spanCount) {
        this.spanCount = spanCount;
    }

    // The first item spans the whole row; all others take one cell.
    @Override
    public final int getSpanSize(int position) {
        return position == 0 ? this.spanCount : 1;
    }
}
