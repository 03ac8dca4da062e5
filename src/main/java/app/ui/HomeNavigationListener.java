/*
 * Serves HomeActivity in two roles: bottom-navigation handler and UMP consent-info success
 * listener. A selected menu item opens the matching screen for videos, favorites, shopping list or
 * recipe finder. The home item starts nothing but is still reported as handled. After consent info
 * refreshes successfully, it asks UMP to load and show the consent form if one is required, and
 * ConsentReadyCallback kind 1 handles the dismissal.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;

import com.fenvirix.fishrecipes.FavoritesActivity;
import com.fenvirix.fishrecipes.HomeActivity;
import com.fenvirix.fishrecipes.R;
import com.fenvirix.fishrecipes.RecipeStoreActivity;
import com.fenvirix.fishrecipes.ShoppinglistActivity;
import com.fenvirix.fishrecipes.VideosActivity;
import com.google.android.material.navigation.NavigationBarView;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

import kotlin.jvm.internal.Intrinsics;

public final class HomeNavigationListener implements NavigationBarView.OnItemSelectedListener, ConsentInformation.OnConsentInfoUpdateSuccessListener {
    public final HomeActivity activity;

    public HomeNavigationListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem menuItem) {
        Context context = this.activity;
        Intrinsics.checkNotNullParameter(context, "this$0");
        Intrinsics.checkNotNullParameter(menuItem, "item");
        int itemId = menuItem.getItemId();
        // Selecting home returns true without starting an activity, which still lets the
        // navigation bar show the item as selected.
        if (itemId != R.id.home) {
            Intent intent = null;
            if (itemId == R.id.videos) {
                intent = new Intent(context, VideosActivity.class);
            } else if (itemId == R.id.favorites) {
                intent = new Intent(context, FavoritesActivity.class);
            } else if (itemId == R.id.shopping_list) {
                intent = new Intent(context, ShoppinglistActivity.class);
            } else if (itemId == R.id.recipe_finder) {
                intent = new Intent(context, RecipeStoreActivity.class);
            } else {
                // Unknown ids return false, so the navigation bar does not mark that item as
                // selected.
                return false;
            }
            context.startActivity(intent);
        }
        return true;
    }

    @Override
    public final void onConsentInfoUpdateSuccess() {
        HomeActivity homeActivity = this.activity;
        Intrinsics.checkNotNullParameter(homeActivity, "this$0");
        // Kind 1 makes ConsentReadyCallback treat its owner as a HomeActivity.
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(homeActivity, new ConsentReadyCallback(homeActivity, 1));
    }
}
