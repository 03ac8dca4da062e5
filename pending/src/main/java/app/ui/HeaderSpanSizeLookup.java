package app.ui;

public final class HeaderSpanSizeLookup extends androidx.recyclerview.widget.u_2 {
    public final int spanCount;

    public HeaderSpanSizeLookup(int i) {
        this.spanCount = i;
    }

    // The first item spans the whole row; all others take one cell.
    @Override
    public final int c(int i) {
        return i == 0 ? this.spanCount : 1;
    }
}
