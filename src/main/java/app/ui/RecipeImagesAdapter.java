/*
 * Shows each photo the user posted, loading the image with Glide and labelling it by its status
 * code. The activity is stored under three names, and the constructor also keeps the language and
 * theme id for the tap handlers. Each bind wraps the row position in a fresh IntRef and hands it,
 * with the adapter, to ClickDispatcher 11.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fenvirix.fishrecipes.MyRecipeImagesActivity;
import com.fenvirix.fishrecipes.R;

import java.util.ArrayList;

import kotlin.jvm.internal.Ref;

/**
 * The photos the user posted to recipes (RecipeCardViewHolder rows: image and review status).
 * A tap opens the preview dialog of ClickDispatcher 11 (delete / view recipe).
 */
public final class RecipeImagesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final MyRecipeImagesActivity activity;
    // The activity under the names RecipeDialogClickListener reads.
    public final MyRecipeImagesActivity imagesActivity;
    public final MyRecipeImagesActivity hostActivity;
    public final Context context;
    public final ArrayList<RecipeImageItem> items;
    public final String lang;
    public final int themeId;

    public RecipeImagesAdapter(MyRecipeImagesActivity activity, Context context, ArrayList<RecipeImageItem> items, String lang, int themeId) {
        this.activity = activity;
        this.imagesActivity = activity;
        this.hostActivity = activity;
        this.context = context;
        this.items = items;
        this.lang = lang;
        this.themeId = themeId;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the row gets the parent's layout
        // params and RecyclerView attaches it itself.
        View inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recipe_image, parent, false);
        return new RecipeCardViewHolder(inflatedView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecipeCardViewHolder cardHolder = (RecipeCardViewHolder) holder;
        RecipeImageItem item = this.items.get(position);
        // Glide is tied to the activity's lifecycle, so loads stop when it is destroyed.
        Glide.with(this.activity).load(item.imageUrl).centerCrop().into(cardHolder.imageView);
        // "0" waits for review, "1" is shown on the recipe, "2" was rejected.
        if ("0".equals(item.status)) {
            cardHolder.statusView.setText(this.context.getString(R.string.status_pending));
        } else if ("2".equals(item.status)) {
            cardHolder.statusView.setText(this.context.getString(R.string.status_rejected));
        } else {
            cardHolder.statusView.setText(this.context.getString(R.string.status_approved));
        }
        // A new IntRef per bind keeps each card's listener on the position it was bound with, even
        // after the holder is recycled for another row.
        Ref.IntRef itemPosition = new Ref.IntRef();
        itemPosition.element = position;
        cardHolder.cardView.setOnClickListener(new ClickDispatcher(11, this, itemPosition));
    }
}
