package app.ui;

import androidx.recyclerview.widget.GridLayoutManager;

public final class HeaderSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final int spanCount;

    public HeaderSpanSizeLookup(int i) {
        this.spanCount = i;
    }

    // The first item spans the whole row; all others take one cell.
    @Override
    public final int getSpanSize(int i) {
        return i == 0 ? this.spanCount : 1;
    }
}
