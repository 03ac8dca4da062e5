/*
 * Handles a tap on a row of one of several list adapters, chosen by kind, reading the tapped entry
 * from the owner's list at the position fixed when the listener was made. Store rows toggle
 * membership in the activity's selectedItems and dim the card to show it. Recipe rows build a
 * detail page address from a string resource, the recipe id and, for one kind, the adapter's
 * language, then start the matching detail activity. Video rows of both adapters share openVideo.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.fenvirix.fishrecipes.DetailActivity;
import com.fenvirix.fishrecipes.MyRecipeDetailActivity;
import com.fenvirix.fishrecipes.R;
import com.fenvirix.fishrecipes.RecipeStoreActivity;
import com.fenvirix.fishrecipes.VideoPreviewActivity;

/**
 * Row tap of several lists; kind fixes the owner type: 1 RecipeStoreAdapter (toggle the item in
 * the store selection), 3 RecipeListAdapter recommended row (recipe detail), 6 VideoListAdapter
 * and 7 VideoRowAdapter (video preview), 8 RecipeListAdapter grid row (user recipe detail).
 */
public final class RecipeClickListener implements View.OnClickListener {
    public final Object owner;
    public final int position;
    public final int kind;

    public RecipeClickListener(Object owner, int position, int kind) {
        this.owner = owner;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // The index is fixed at construction, so the list must not have shrunk since the bind, or
        // get throws IndexOutOfBoundsException.
        int index = this.position;
        switch (this.kind) {
            case 1: {
                RecipeStoreAdapter adapter = (RecipeStoreAdapter) this.owner;
                // The cast needs the store adapter's activity to be a RecipeStoreActivity, since
                // selectedItems lives there.
                RecipeStoreActivity activity = (RecipeStoreActivity) adapter.activity;
                Object item = adapter.items.get(index);
                // A selected card is dimmed; a second tap removes it from the selection.
                if (activity.selectedItems.contains(item)) {
                    activity.selectedItems.remove(item);
                    view.setAlpha(1.0f);
                } else {
                    activity.selectedItems.add((StoreItem) item);
                    view.setAlpha(0.5f);
                }
                return;
            }
            case 3: {
                RecipeListAdapter adapter = (RecipeListAdapter) this.owner;
                Activity activity = adapter.activity;
                RecipeItem recipe = (RecipeItem) adapter.items.get(index);
                // adapter.lang goes into both the query string and the extras, so the detail page
                // and the activity see the same language.
                String url = "https://dishes.example/" + activity.getString(R.string.hbrecipes2)
                        + "/commoncodes/searchdetails4.php?id=" + recipe.id + "&lang=" + adapter.lang;
                Intent intent = new Intent(activity, DetailActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("id", recipe.id);
                intent.putExtra("lang", adapter.lang);
                // The page title goes through TextFormatter.format here, while the user-recipe
                // branch below passes the raw title.
                intent.putExtra("pageTitle", TextFormatter.format(String.valueOf(recipe.title)));
                activity.startActivity(intent);
                return;
            }
            case 6: {
                VideoListAdapter adapter = (VideoListAdapter) this.owner;
                openVideo(adapter.activity, (VideoItem) adapter.videos.get(index));
                return;
            }
            case 7: {
                VideoRowAdapter adapter = (VideoRowAdapter) this.owner;
                openVideo(adapter.activity, (VideoItem) adapter.videos.get(index));
                return;
            }
            // Any kind not listed above lands here, so kind 8 and every unknown value are treated
            // as a RecipeListAdapter grid row.
            default: {
                RecipeListAdapter adapter = (RecipeListAdapter) this.owner;
                Activity activity = adapter.activity;
                RecipeItem recipe = (RecipeItem) adapter.items.get(index);
                String url = "https://api.dishes.example/" + activity.getString(R.string.hbrecipes2)
                        + "/commoncodes/myrecipedetail2.php?id=" + recipe.id;
                Intent intent = new Intent(activity, MyRecipeDetailActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("id", recipe.id);
                intent.putExtra("pageTitle", recipe.title);
                intent.putExtra("frompage", "grid");
                activity.startActivity(intent);
                return;
            }
        }
    }

    /**
     * Copies the six video fields into the same extra keys that RecipeAdapter.openDetail uses, so
     * both ways of opening a video preview send matching data.
     */
    private static void openVideo(Activity activity, VideoItem video) {
        Intent intent = new Intent(activity, VideoPreviewActivity.class);
        intent.putExtra("storyurl", video.url);
        intent.putExtra("storyimgurl", video.thumbnailUrl);
        intent.putExtra("auther", video.authorName);
        intent.putExtra("autherimg", video.authorImageUrl);
        intent.putExtra("storytitle", video.title);
        intent.putExtra("storydesc", video.description);
        activity.startActivity(intent);
    }
}
