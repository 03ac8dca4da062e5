/*
 * Keeps the card, image and text view of one list item, so binding needs no further lookups. Each
 * view is found by id once in the constructor, null-checked and cast. A layout missing any of the
 * three ids fails when the holder is created, not when it is bound.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.fenvirix.fishrecipes.R;

import kotlin.jvm.internal.Intrinsics;

public final class ItemViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {

    public final ImageView itemImage;

    public final TextView itemText;

    public final CardView itemCard;

    public ItemViewHolder(View itemView) {
        super(itemView);

        View cardView = itemView.findViewById(R.id.itemcard);
        Intrinsics.checkNotNullExpressionValue(cardView, "ItemView.findViewById(R.id.itemcard)");
        this.itemCard = (CardView) cardView;

        View imageView = itemView.findViewById(R.id.itemImageview);
        Intrinsics.checkNotNullExpressionValue(imageView, "ItemView.findViewById(R.id.itemImageview)");
        this.itemImage = (ImageView) imageView;

        View textView = itemView.findViewById(R.id.itemTextview);
        Intrinsics.checkNotNullExpressionValue(textView, "ItemView.findViewById(R.id.itemTextview)");
        this.itemText = (TextView) textView;
    }

}
