/*
 * Feeds one RecyclerView in three shapes selected by mode: 0 binds recommendation rows, 1 binds
 * grid cards, and any other value binds ingredient rows with a tick. onCreateViewHolder and
 * onBindViewHolder branch on the same mode, so the holder cast in binding always matches the
 * layout inflated for it. The recipe modes read RecipeItem entries and hide any whose id appears
 * in the comma-delimited blocked list. The ingredient mode reads plain strings and asks a
 * FavoriteDatabase for a count of each ingredient under the current language.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.fenvirix.fishrecipes.R;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class RecipeListAdapter extends RecyclerView.Adapter {
    public final int mode;
    public final Activity activity;
    public final Context context;
    public final String lang;
    /**
     * Holds ids wrapped in commas and is searched as a substring. It must be non-null in the
     * recipe modes, where binding checks it and throws otherwise.
     */
    public final String blockedList;
    /**
     * Holds RecipeItem objects in modes 0 and 1 and String ingredient names otherwise; the element
     * type must match the mode or binding throws ClassCastException.
     */
    public final ArrayList items;
    /**
     * Holds a SharedPreferences from the four-argument constructor or a FavoriteDatabase from the
     * five-argument one. Only ingredient binding reads it, and it casts it to FavoriteDatabase.
     */
    public final Object prefs;

    /**
     * The mode 1 branch and the other branch store the same values; only mode 1 also asserts that
     * getSharedPreferences returned non-null.
     */
    public RecipeListAdapter(int mode, Activity activity, Context context, ArrayList items) {
        this.mode = mode;
        if (mode != 1) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(items, "list");
            this.activity = activity;
            this.context = context;
            this.items = items;
            SharedPreferences sharedPreferences = activity.getSharedPreferences("pref", Context.MODE_PRIVATE);
            this.prefs = sharedPreferences;
            // Missing keys default to empty text, so with no stored blocked list every recipe
            // stays visible.
            this.lang = sharedPreferences.getString("lang", "");
            this.blockedList = sharedPreferences.getString("blockedListRecipe", "");
            return;
        }
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(items, "list");
        this.activity = activity;
        this.context = context;
        this.items = items;
        SharedPreferences sharedPreferences = activity.getSharedPreferences("pref", Context.MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "activity.getSharedPrefer\u2026f\", Context.MODE_PRIVATE)");
        this.prefs = sharedPreferences;
        this.lang = sharedPreferences.getString("lang", "");
        this.blockedList = sharedPreferences.getString("blockedListRecipe", "");
    }

    /**
     * Every mode counts the same list, so the result is items.size() whatever the switch selects.
     */
    @Override
    public final int getItemCount() {
        ArrayList list;
        select: {
            list = this.items;
            switch(this.mode) {
                case 0:
                case 1:
                case 2:
                    break;
                default:
                    list = this.items;
                    break select;
            }
        }

        return list.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch(this.mode) {
            case 0: {
                RecipeRecommendHolder recommendHolder = (RecipeRecommendHolder) holder;
                String blocked = this.blockedList;
                Intrinsics.checkNotNull(blocked);
                // The key wraps the id in commas so only whole entries match. With a blocked list
                // of ",12,7," the id 7 gives ",7," and is hidden, while id 1 gives ",1," and stays
                // visible even though 1 occurs inside 12.
                StringBuilder key = new StringBuilder();
                key.append(",");
                key.append(((RecipeItem)this.items.get(position)).id);
                key.append(",");
                // recipes listed in the blocked list are hidden
                boolean isBlocked = StringsKt.contains((CharSequence)blocked, (CharSequence)key.toString(), false);
                View container = recommendHolder.container;
                // Visibility is set in both branches because holders are recycled; a holder that
                // once showed a blocked recipe would otherwise stay hidden.
                if (isBlocked) {
                    container.setVisibility(View.GONE);
                } else {
                    container.setVisibility(View.VISIBLE);
                }

                String title = TextFormatter.format(String.valueOf(((RecipeItem)this.items.get(position)).title));
                String duration = TextFormatter.format(StringsKt.trim((CharSequence) String.valueOf(((RecipeItem)this.items.get(position)).duration)).toString());
                recommendHolder.title.setText(title);
                recommendHolder.duration.setText(duration);
                ((RequestBuilder) Glide.with(this.activity).load(((RecipeItem)this.items.get(position)).imageUrl).centerCrop()).into(recommendHolder.thumbnail);
                // Each bind attaches a fresh listener carrying this adapter, the current position
                // and code 3, replacing the one from the holder's previous item.
                container.setOnClickListener(new RecipeClickListener(this, position, 3));
                return;
            }
            case 1: {
                GridItemHolder gridHolder = (GridItemHolder) holder;
                String blocked = this.blockedList;
                Intrinsics.checkNotNull(blocked);
                StringBuilder key = new StringBuilder();
                key.append(",");
                key.append(((RecipeItem)this.items.get(position)).id);
                key.append(",");
                boolean isBlocked = StringsKt.contains((CharSequence)blocked, (CharSequence)key.toString(), false);
                View container = gridHolder.card;
                if (isBlocked) {
                    container.setVisibility(View.GONE);
                } else {
                    container.setVisibility(View.VISIBLE);
                }

                String title = TextFormatter.format(String.valueOf(((RecipeItem)this.items.get(position)).title));
                gridHolder.name.setText(title);
                // Shows the calories value, a space, then the localized calories label, e.g. 250
                // followed by that label.
                String calories = ((RecipeItem)this.items.get(position)).calories + " " + this.context.getString(R.string.calories);
                gridHolder.calories.setText(calories);
                String duration = ((RecipeItem)this.items.get(position)).duration;
                // A null duration is passed through as null instead of being trimmed, which leaves
                // the text view empty.
                String trimmedDuration = duration != null ? StringsKt.trim((CharSequence) duration).toString() : null;
                gridHolder.duration.setText(trimmedDuration);
                String favorites = ((RecipeItem)this.items.get(position)).favorites;
                gridHolder.favorites.setText(favorites);
                ((RequestBuilder) Glide.with(this.activity).load(((RecipeItem)this.items.get(position)).imageUrl).centerCrop()).into(gridHolder.image);
                container.setOnClickListener(new RecipeClickListener(this, position, 8));
                return;
            }
            default: {
                // Reached for every mode other than 0 and 1.
                IngredientHolder ingredientHolder = (IngredientHolder) holder;
                Object item = this.items.get(position);
                Intrinsics.checkNotNullExpressionValue(item, "list[position]");
                // Ingredient rows hold plain strings, so a null or non-String element fails here.
                String ingredient = (String)item;
                ingredientHolder.name.setText(ingredient);
                // A tick appears only when the count is positive and is cleared otherwise, so a
                // recycled holder does not keep an old tick.
                if (((FavoriteDatabase)this.prefs).countEntries(this.lang, ingredient) > 0) {
                    ingredientHolder.checkIcon.setImageResource(R.drawable.tick);
                }
                else {
                    ingredientHolder.checkIcon.setImageDrawable(null);
                }

                // The listener is rebuilt on every bind with this adapter, the ingredient text and
                // this holder, so it never refers to a previous item's text.
                IngredientClickListener listener = new IngredientClickListener(this, ingredient, ingredientHolder, 0);
                ingredientHolder.container.setOnClickListener(listener);
                return;
            }
        }
    }

    /**
     * viewType is ignored: the layout depends only on mode, so each adapter inflates one kind of
     * row.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch(this.mode) {
            case 0: {
                Intrinsics.checkNotNullParameter(parent, "parent");
                View inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recipe_recommend, parent, false);
                Intrinsics.checkNotNullExpressionValue(inflatedView, "inflatedView");
                return new RecipeRecommendHolder(inflatedView);
            }
            case 1: {
                Intrinsics.checkNotNullParameter(parent, "parent");
                View inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grid, parent, false);
                Intrinsics.checkNotNullExpressionValue(inflatedView, "inflatedView");
                return new GridItemHolder(inflatedView);
            }
            default: {
                Intrinsics.checkNotNullParameter(parent, "parent");
                View inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_detail_ingrediant, parent, false);
                Intrinsics.checkNotNullExpressionValue(inflatedView, "inflatedView");
                return new IngredientHolder(inflatedView);
            }
        }
    }

    /**
     * Builds the ingredient adapter. Mode is fixed at 2, lang and blockedList are taken as given
     * rather than read from preferences, and prefs becomes a FavoriteDatabase opened on context
     * for the tick lookups.
     */
    public RecipeListAdapter(Activity activity, Context context, String lang, String blockedList, ArrayList items) {
        this.mode = 2;
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(context, "context");
        this.activity = activity;
        this.context = context;
        this.lang = lang;
        this.blockedList = blockedList;
        this.items = items;
        this.prefs = new FavoriteDatabase(context);
    }
}
