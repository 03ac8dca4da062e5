/*
 * Shows recipes in one scrolling list split into sections, each led by a title row. Section sizes
 * come from the four counts, and each title row sits at a position derived from them. Recipe rows
 * read items at the same index, so the items list must also hold an entry at each title position.
 * Recipe rows load their image with Glide and get click and long-click listeners bound to the
 * row's position.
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
import com.fenvirix.fishrecipes.RecipeStoreActivity;

import java.util.ArrayList;


/** Recipe list with a title row before the veg, fruit, non-veg, other and preference sections. */
public final class RecipeStoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Activity activity;
    public final ArrayList<StoreItem> items;
    public final RecipeStoreActivity rsa;
    public final Context context;

    public final int vegCount, fruitCount,nonVegCount, otherCount;
    public final String lang,region_category;

    public RecipeStoreAdapter(
            Activity activity, Context context,
            ArrayList<StoreItem> items,
            int vegCount,
            int fruitCount,
            int nonVegCount,
            int otherCount) {
        this.activity = activity;
        this.context=context;
        this.items = items;
        this.vegCount=vegCount;
        this.fruitCount=fruitCount;
        this.nonVegCount=nonVegCount;
        this.otherCount=otherCount;
        // Language and region are read once from the private "pref" preferences here, so later
        // changes there are not seen by this adapter.
        SharedPreferences prefs = activity.getSharedPreferences("pref", Context.MODE_PRIVATE);
        lang= prefs.getString("lang", "");
        region_category = prefs.getString("region", "");
        prefs.getInt("premiumuser", 0);
        // The cast throws ClassCastException unless the activity passed in is a
        // RecipeStoreActivity.
        rsa=(RecipeStoreActivity)activity;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    // 1 = section title row, 0 = recipe row
    @Override
    public int getItemViewType(int position) {
        int headingpos = 0;
        // Each title adds one row, so the n-th title follows the earlier sections plus n earlier
        // titles. With 3 veg and 2 fruit recipes, titles land at 0, 4 and 7, with recipes at 1-3
        // and 5-6.
        if ((position == headingpos)||
                (position == vegCount+1)||
                (position == vegCount+fruitCount+2)||
                (position == vegCount+fruitCount+nonVegCount+3)||
                (position == vegCount+fruitCount+nonVegCount+otherCount+4)
        )
            return 1;
        else return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        int viewType=getItemViewType(position);

        switch (viewType) {
            case 1: // section title
                String title="";

                // These checks repeat the position formulas in getItemViewType and must change
                // with them, or a title row is given an empty string.
                if (position == 0) title=context.getString(R.string.veg);
                else if (position == vegCount+1) title=context.getString(R.string.fruit);
                else if (position == vegCount+fruitCount+2) title=context.getString(R.string.nonveg);
                else if (position == vegCount+fruitCount+nonVegCount+3) title=context.getString(R.string.other);
                else if (position == vegCount+fruitCount+nonVegCount+otherCount+4) title=context.getString(R.string.preference);

                ((TitleViewHolder) holder).titleView.setText(title);
                break;

            case 0: // recipe
                // Recipe data is read at the adapter position itself, so the placeholder entries
                // at title positions keep the indexes aligned.
                String recipename = TextFormatter.format(String.valueOf(items.get(position).name));
                ((ItemViewHolder) holder).itemText.setText(recipename);
                ((RequestBuilder) Glide.with(activity)
                        .load(items.get(position).recipeImage)
                        .fitCenter()).into(((ItemViewHolder) holder).itemImage);
                ((ItemViewHolder) holder).itemCard.setOnLongClickListener(
                        new RecipeLongClickListener(this,position )
                );

                ((ItemViewHolder) holder).itemCard.setOnClickListener(
                        new RecipeClickListener(this,position, 1 )
                );
                break;
            default:
                break;
        }
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only type 0 gets the recipe layout; any other type, 1 included, inflates the title
        // layout, which matches the casts in onBindViewHolder.
        if (viewType == 0) {
            View inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_kitchenstore, parent, false);
            return new ItemViewHolder(inflatedView);
        }else {
            View inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_kitchenstore_title, parent, false);
            return new TitleViewHolder(inflatedView);
        }
    }
}
