/*
 * Holds the card, image and title views of one home list row, looked up once from the inflated
 * item layout so binding code can reach them without searching again. Each lookup is checked for
 * null and then cast. A layout that lacks one of these ids, or uses another view type for it,
 * fails as soon as the holder is created.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvirix.fishrecipes.R;
import kotlin.jvm.internal.Intrinsics;

public final class HomeItemViewHolder extends RecyclerView.ViewHolder {
    public final CardView card;
    public final ImageView image;
    public final TextView title;

    public HomeItemViewHolder(View view) {
        super(view);
        View cardView = view.findViewById(R.id.homeitemcard);
        Intrinsics.checkNotNullExpressionValue(cardView, "ItemView.findViewById(R.id.homeitemcard)");
        this.card = (CardView) cardView;
        View imageView = view.findViewById(R.id.homeitemimage);
        Intrinsics.checkNotNullExpressionValue(imageView, "ItemView.findViewById(R.id.homeitemimage)");
        this.image = (ImageView) imageView;
        View titleView = view.findViewById(R.id.homeitemtextview);
        Intrinsics.checkNotNullExpressionValue(titleView, "ItemView.findViewById(R.id.homeitemtextview)");
        this.title = (TextView) titleView;
    }
}
