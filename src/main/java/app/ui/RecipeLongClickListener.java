/*
 * On a long press of a store item, opens GridActivity with a URL built from a string resource, the
 * item's name and the adapter's language and region. The item is looked up in adapter.items by the
 * position captured when the listener was made. Returning true consumes the press.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.fenvirix.fishrecipes.GridActivity;
import com.fenvirix.fishrecipes.R;

public final class RecipeLongClickListener implements View.OnLongClickListener {
    public final RecipeStoreAdapter adapter;
    /**
     * Index into adapter.items that is read at press time, so changes to the list after binding
     * shift which item it names.
     */
    public final int position;

    public RecipeLongClickListener(RecipeStoreAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View view) {
        RecipeStoreAdapter adapter = this.adapter;
        Context context = adapter.context;
        // A "|" follows the item name inside the obj value, before the &lang parameter.
        String url = "https://appserver.example/" + context.getString(R.string.hbrecipes2)
                + "/commoncodes/fridgeprocess2.php?obj=" + ((StoreItem) adapter.items.get(position)).name
                + "|&lang=" + adapter.lang + "&region=" + adapter.region_category;
        Activity activity = adapter.activity;
        Intent intent = new Intent(activity, GridActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("pageTitle", context.getString(R.string.kitchen_store));
        intent.putExtra("sortable", "no");
        activity.startActivity(intent);
        // Returning true marks the long press as handled, so Android does not also deliver a click
        // for it.
        return true;
    }
}
