/*
 * Holds the views of one grid recipe item, so an adapter can bind card, image, name, calorie,
 * duration and favourites text without looking them up on each bind. The constructor finds all six
 * views once by id.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.fenvirix.fishrecipes.R;

import kotlin.jvm.internal.Intrinsics;

public final class GridRecipeViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {

    public final CardView gridCard;

    public final ImageView gridImage;

    public final TextView calorieText;

    public final TextView durationText;

    public final TextView favoritesText;

    public final TextView recipeNameText;

    /**
     * Each lookup is null-checked before its cast. A layout that lacks one of these ids throws as
     * soon as the holder is created. One that has a view of another type there throws
     * ClassCastException.
     */
    public GridRecipeViewHolder(View itemView) {
        super(itemView);

        View rawCard = itemView.findViewById(R.id.griditemcard);
        Intrinsics.checkNotNullExpressionValue(rawCard, "ItemView.findViewById(R.id.griditemcard)");
        this.gridCard = (CardView) rawCard;

        View imageView = itemView.findViewById(R.id.image);
        Intrinsics.checkNotNullExpressionValue(imageView, "ItemView.findViewById(R.id.image)");
        this.gridImage = (ImageView) imageView;

        View nameText = itemView.findViewById(R.id.recipename);
        Intrinsics.checkNotNullExpressionValue(nameText, "ItemView.findViewById(R.id.recipename)");
        this.recipeNameText = (TextView) nameText;

        View calorieText = itemView.findViewById(R.id.gridcalorie);
        Intrinsics.checkNotNullExpressionValue(calorieText, "ItemView.findViewById(R.id.gridcalorie)");
        this.calorieText = (TextView) calorieText;

        View durationText = itemView.findViewById(R.id.gridduration);
        Intrinsics.checkNotNullExpressionValue(durationText, "ItemView.findViewById(R.id.gridduration)");
        this.durationText = (TextView) durationText;

        View favText = itemView.findViewById(R.id.gridfavorites);
        Intrinsics.checkNotNullExpressionValue(favText, "ItemView.findViewById(R.id.gridfavorites)");
        this.favoritesText = (TextView) favText;
    }
}
