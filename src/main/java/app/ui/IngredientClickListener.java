package app.ui;

import android.view.View;

import com.fenvirix.fishrecipes.R;
import com.google.android.material.snackbar.Snackbar;

/**
 * Tap on an ingredient row of a recipe: takes it off the recipe's shopping list when it is on it,
 * otherwise adds it, ticks the row and offers to open the shopping list.
 */
public final class IngredientClickListener implements View.OnClickListener {
    public final RecipeListAdapter adapter;
    public final String ingredient;
    public final IngredientHolder holder;
    public final int kind;

    public IngredientClickListener(RecipeListAdapter adapter, String ingredient, IngredientHolder holder, int kind) {
        this.adapter = adapter;
        this.ingredient = ingredient;
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // In the ingredient mode lang is the shopping-list id and blockedList the list title.
        FavoriteDatabase db = (FavoriteDatabase) this.adapter.prefs;
        // A count above zero means the ingredient is already on this list, so the tap removes it
        // and shows no snackbar.
        if (db.countEntries(this.adapter.lang, this.ingredient) > 0) {
            db.deleteItem(this.adapter.lang, this.ingredient);
            // A null drawable clears the tick from the row.
            this.holder.checkIcon.setImageDrawable(null);
            return;
        }
        db.addItem(this.adapter.lang, this.adapter.blockedList, this.ingredient);
        this.holder.checkIcon.setImageResource(R.drawable.tick);
        Snackbar snackbar = Snackbar.make(this.holder.itemView,
                this.adapter.context.getString(R.string.added_to_list), Snackbar.LENGTH_SHORT);
        // The "view list" action hands the adapter to MultiActionClickListener mode 5.
        snackbar.setAction(this.adapter.context.getString(R.string.view_list), new MultiActionClickListener(this.adapter, 5));
        snackbar.show();
    }
}
