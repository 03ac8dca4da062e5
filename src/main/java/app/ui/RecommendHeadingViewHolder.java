/*
 * Holds the views of the recommended-videos header row that VideoListAdapter binds: a heading
 * text, a "more" link, a nested RecyclerView for the recommended list and the LinearLayout around
 * them. Each view is found by id once and cast on creation, so a layout missing any of these ids
 * fails at construction.
 */
package app.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvirix.fishrecipes.R;
import kotlin.jvm.internal.Intrinsics;

public final class RecommendHeadingViewHolder extends RecyclerView.ViewHolder {
    public final TextView headingText;
    public final TextView moreText;
    public final RecyclerView recommendList;
    public final LinearLayout container;

    public RecommendHeadingViewHolder(View view) {
        super(view);
        // The headings layout is kept as the container that hides an empty header.
        View findViewById = view.findViewById(R.id.headingsLinearlayout);
        Intrinsics.checkNotNullExpressionValue(findViewById, "ItemView.findViewById(R.id.headingsLinearlayout)");
        LinearLayout headingsLayout = (LinearLayout) findViewById;
        this.container = headingsLayout;
        // This nested list gets its layout manager and adapter from the binding code, not from the
        // holder.
        View findViewById2 = view.findViewById(R.id.videorecommendRecyclerview);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "ItemView.findViewById(R.\u2026deorecommendRecyclerview)");
        this.recommendList = (RecyclerView) findViewById2;
        View findViewById3 = view.findViewById(R.id.recommendheadingTextview);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "ItemView.findViewById(R.\u2026recommendheadingTextview)");
        this.headingText = (TextView) findViewById3;
        // moreText gets its click listener in VideoListAdapter.onBindViewHolder.
        View findViewById4 = view.findViewById(R.id.recommendmoreTextview);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "ItemView.findViewById(R.id.recommendmoreTextview)");
        this.moreText = (TextView) findViewById4;
    }
}
