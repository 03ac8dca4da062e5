/*
 * Holds a recipe card row's card, image and status text, found once by id when the holder is
 * created so that binding code reuses them without repeated lookups.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvirix.fishrecipes.R;

import kotlin.jvm.internal.Intrinsics;

public final class RecipeCardViewHolder extends RecyclerView.ViewHolder {
    public final CardView cardView;
    public final ImageView imageView;
    public final TextView statusView;

    public RecipeCardViewHolder(View itemView) {
        super(itemView);
        View card = itemView.findViewById(R.id.itemcard);
        // Each lookup goes through checkNotNullExpressionValue, so a layout missing itemcard,
        // image or imagestatus throws NullPointerException at construction, not later at bind
        // time.
        Intrinsics.checkNotNullExpressionValue(card, "ItemView.findViewById(R.id.itemcard)");
        this.cardView = (CardView) card;
        View image = itemView.findViewById(R.id.image);
        Intrinsics.checkNotNullExpressionValue(image, "ItemView.findViewById(R.id.image)");
        this.imageView = (ImageView) image;
        View statusText = itemView.findViewById(R.id.imagestatus);
        Intrinsics.checkNotNullExpressionValue(statusText, "ItemView.findViewById(R.id.imagestatus)");
        this.statusView = (TextView) statusText;
    }
}
