/*
 * Holds the views of one recipe grid card, looked up once when the holder is created so that
 * binding can set text, image and click handling without searching the layout again. Every lookup
 * is null-checked, so an inflated layout missing any of the six ids fails here rather than while
 * binding.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvirix.fishrecipes.R;

import kotlin.jvm.internal.Intrinsics;

public final class GridItemHolder extends RecyclerView.ViewHolder {

    public final CardView card;
    public final ImageView image;
    public final TextView name;
    public final TextView calories;
    public final TextView duration;
    public final TextView favorites;

    /**
     * Each cast assumes the id belongs to a view of the field's type; a view of a different class
     * throws ClassCastException at construction.
     */
    public GridItemHolder(View ItemView) {
        super(ItemView);
        View view = ItemView.findViewById(R.id.griditemcard);
        Intrinsics.checkNotNullExpressionValue(view, "ItemView.findViewById(R.id.griditemcard)");
        this.card = (CardView)view;
        view = ItemView.findViewById(R.id.image);
        Intrinsics.checkNotNullExpressionValue(view, "ItemView.findViewById(R.id.image)");
        this.image = (ImageView)view;
        view = ItemView.findViewById(R.id.recipename);
        Intrinsics.checkNotNullExpressionValue(view, "ItemView.findViewById(R.id.recipename)");
        this.name = (TextView)view;
        view = ItemView.findViewById(R.id.gridcalorie);
        Intrinsics.checkNotNullExpressionValue(view, "ItemView.findViewById(R.id.gridcalorie)");
        this.calories = (TextView)view;
        view = ItemView.findViewById(R.id.gridduration);
        Intrinsics.checkNotNullExpressionValue(view, "ItemView.findViewById(R.id.gridduration)");
        this.duration = (TextView)view;
        view = ItemView.findViewById(R.id.gridfavorites);
        Intrinsics.checkNotNullExpressionValue(view, "ItemView.findViewById(R.id.gridfavorites)");
        this.favorites = (TextView)view;
    }
}
