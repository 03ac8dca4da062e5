/*
 * Caches the three views of one ingredient row: the clickable container, the ingredient text and
 * the icon where a tick is drawn. Lookups are null-checked in the constructor, so a layout without
 * any of these ids fails on creation.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvirix.fishrecipes.R;

import kotlin.jvm.internal.Intrinsics;

public final class IngredientHolder extends RecyclerView.ViewHolder {

    public final LinearLayout container;
    public final TextView name;
    public final ImageView checkIcon;

    public IngredientHolder(View ItemView) {
        super(ItemView);
        // The adapter attaches the row's click listener to this container, not to the whole item
        // view.
        View view = ItemView.findViewById(R.id.ingredientLinearlayout);
        Intrinsics.checkNotNullExpressionValue(view, "ItemView.findViewById(R.id.ingredientLinearlayout)");
        this.container = (LinearLayout)view;
        view = ItemView.findViewById(R.id.ingredientTextview);
        Intrinsics.checkNotNullExpressionValue(view, "ItemView.findViewById(R.id.ingredientTextview)");
        this.name = (TextView)view;
        view = ItemView.findViewById(R.id.ingredientImageview);
        Intrinsics.checkNotNullExpressionValue(view, "ItemView.findViewById(R.id.ingredientImageview)");
        this.checkIcon = (ImageView)view;
    }
}
