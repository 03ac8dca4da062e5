package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.fenvirix.fishrecipes.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holds the card, image and caption views of one list item, resolved once when the holder is
 * built.
 */
public final class ItemViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {

    public final ImageView itemImage;

    public final TextView itemText;

    public final CardView itemCard;

    public ItemViewHolder(View itemView) {
        super(itemView);

        // Null-checked and cast right away, so a layout missing any of these ids fails at holder
        // creation.
        View cardVar = itemView.findViewById(R.id.itemcard);
        Intrinsics.checkNotNullExpressionValue(cardVar, "ItemView.findViewById(R.id.itemcard)");
        this.itemCard = (CardView) cardVar;

        View imageVar = itemView.findViewById(R.id.itemImageview);
        Intrinsics.checkNotNullExpressionValue(imageVar, "ItemView.findViewById(R.id.itemImageview)");
        this.itemImage = (ImageView) imageVar;

        View textVar = itemView.findViewById(R.id.itemTextview);
        Intrinsics.checkNotNullExpressionValue(textVar, "ItemView.findViewById(R.id.itemTextview)");
        this.itemText = (TextView) textVar;
    }

}
