package app.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvirix.fishrecipes.R;
import support.Checks;

/**
 * Holder for the recommended-videos header row: a heading, a "more" link and a nested list.
 */
public final class RecommendHeadingViewHolder extends RecyclerView.ViewHolder {
    public final TextView headingText;
    public final TextView moreText;
    public final RecyclerView recommendList;

    public RecommendHeadingViewHolder(View view) {
        super(view);
        // The headings layout is looked up and checked, but no field keeps it.
        View findViewById = view.findViewById(R.id.headingsLinearlayout);
        Checks.checkExpression(findViewById, "ItemView.findViewById(R.id.headingsLinearlayout)");
        LinearLayout headingsLayout = (LinearLayout) findViewById;
        View findViewById2 = view.findViewById(R.id.videorecommendRecyclerview);
        Checks.checkExpression(findViewById2, "ItemView.findViewById(R.\u2026deorecommendRecyclerview)");
        this.recommendList = (RecyclerView) findViewById2;
        View findViewById3 = view.findViewById(R.id.recommendheadingTextview);
        Checks.checkExpression(findViewById3, "ItemView.findViewById(R.\u2026recommendheadingTextview)");
        this.headingText = (TextView) findViewById3;
        View findViewById4 = view.findViewById(R.id.recommendmoreTextview);
        Checks.checkExpression(findViewById4, "ItemView.findViewById(R.id.recommendmoreTextview)");
        this.moreText = (TextView) findViewById4;
    }
}
