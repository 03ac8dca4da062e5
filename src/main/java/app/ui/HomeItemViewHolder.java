package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvirix.fishrecipes.R;
import kotlin.jvm.internal.Intrinsics;

/**
 * Holder for a home card with an image and a title.
 */
public final class HomeItemViewHolder extends RecyclerView.ViewHolder {
    public final CardView card;
    public final ImageView image;
    public final TextView title;

    public HomeItemViewHolder(View view) {
        super(view);
        // Each lookup is checked, so a layout missing an id fails here at creation rather than
        // later on bind.
        View findViewById = view.findViewById(R.id.homeitemcard);
        Intrinsics.checkNotNullExpressionValue(findViewById, "ItemView.findViewById(R.id.homeitemcard)");
        this.card = (CardView) findViewById;
        View findViewById2 = view.findViewById(R.id.homeitemimage);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "ItemView.findViewById(R.id.homeitemimage)");
        this.image = (ImageView) findViewById2;
        View findViewById3 = view.findViewById(R.id.homeitemtextview);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "ItemView.findViewById(R.id.homeitemtextview)");
        this.title = (TextView) findViewById3;
    }
}
