/*
 * Maps the three sort menu items to the strings popular, latest or title under pref key "sort". It
 * then recreates the grid activity so the grid is rebuilt with the new order.
 */
package app.ui;

import android.content.SharedPreferences;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.fenvirix.fishrecipes.GridActivity;
import com.fenvirix.fishrecipes.R;

/**
 * Sort menu of the recipe grid: stores the chosen order in pref "sort" and reloads the grid.
 */
public final class SortMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final SharedPreferences.Editor editor;
    public final GridActivity activity;

    public SortMenuListener(SharedPreferences.Editor editor, GridActivity activity) {
        this.editor = editor;
        this.activity = activity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.sort_popular) {
            this.editor.putString("sort", "popular");
        } else if (id == R.id.sort_latest) {
            this.editor.putString("sort", "latest");
        } else if (id == R.id.sort_title) {
            this.editor.putString("sort", "title");
        } else {
            // Any other item is reported as not handled, so nothing is written and the activity is
            // not recreated.
            return false;
        }
        // commit writes synchronously, so the choice is stored before recreate() builds the
        // activity again.
        this.editor.commit();
        this.activity.recreate();
        return true;
    }
}
