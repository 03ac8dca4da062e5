/*
 * Handles the click actions of a user-recipe detail screen, with type choosing one of five
 * behaviours: opening the recipe in the editor, showing a report dialog, showing a unit chart,
 * toggling the recipe as a favourite, or opening the favourites list. Each branch reads its data
 * from the MyRecipeDetailActivity passed in, whose fields must already be set when a click
 * arrives. The favourite toggle keeps the local FavoriteDatabase, the icon and the server in step.
 * After an add, its snackbar builds a new listener of type 4, so the snackbar's action opens the
 * favourites screen.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.fenvirix.fishrecipes.AddMyRecipeActivity;
import com.fenvirix.fishrecipes.FavoritesActivity;
import com.fenvirix.fishrecipes.MyRecipeDetailActivity;
import com.fenvirix.fishrecipes.R;
import com.google.android.material.snackbar.Snackbar;

import kotlin.jvm.internal.Intrinsics;

public final class MyRecipeActionListener implements View.OnClickListener {
    /**
     * 0 is edit, 1 is report, 2 is the unit chart and 3 is the favourite toggle; 4 or any other
     * value opens the favourites screen.
     */
    public final int type;
    public final MyRecipeDetailActivity activity;

    public MyRecipeActionListener(MyRecipeDetailActivity myRecipeDetailActivity, int i) {
        this.type = i;
        this.activity = myRecipeDetailActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                // finish() only marks the activity to close, so it can still start the editor
                // below; the detail screen is then no longer on the back stack when the editor is
                // left.
                this.activity.finish();
                Intent intent = new Intent(this.activity, AddMyRecipeActivity.class);
                String recipeId = this.activity.id;
                // id is a late-initialised field, so reading it before it is set throws
                // UninitializedPropertyAccessException; the same check recurs before each field
                // read below.
                if (recipeId == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("id");
                    throw null;
                }
                // The editor receives only the recipe id, under the key "id".
                intent.putExtra("id", recipeId);
                this.activity.startActivity(intent);
                return;
            case 1:
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                // The layout is inflated with a null parent, so its root layout parameters are
                // ignored and the dialog sizes the view.
                View inflate = LayoutInflater.from(this.activity).inflate(R.layout.dialogbox_report_recipe, null);
                Intrinsics.checkNotNullExpressionValue(inflate, "factory.inflate(R.layout\u2026gbox_report_recipe, null)");
                EditText editText = (EditText) inflate.findViewById(R.id.feedback);
                RadioGroup radioGroup = (RadioGroup) inflate.findViewById(R.id.radioGroup1);
                AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
                builder.setView(inflate);
                builder.setTitle(this.activity.getString(R.string.report_a_problem));
                // The views are passed rather than their contents, because nothing has been typed
                // or chosen yet when the dialog is built; the positive button's listener runs only
                // when Report is tapped.
                builder.setPositiveButton(R.string.report, new ReportDialogClickListener(radioGroup, inflate, this.activity, editText, 1));
                builder.show();
                return;
            case 2:
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                AlertDialog.Builder builder2 = new AlertDialog.Builder(this.activity);
                // Only the unit chart view is shown, with no title or buttons.
                builder2.setView(LayoutInflater.from(this.activity).inflate(R.layout.dialogbox_unitchart, null));
                builder2.show();
                return;
            case 3:
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                // db and id are both required; if either is missing, the method throws before any
                // state changes.
                FavoriteDatabase database = this.activity.db;
                if (database == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("db");
                    throw null;
                }
                String str = this.activity.id;
                if (str == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("id");
                    throw null;
                }
                // Integer.parseInt in the check below throws NumberFormatException for a
                // non-numeric id, before the icon, database or server are touched.
                Snackbar snackbar;
                // Toggles the favourite state locally and on the server.
                if (database.getFavoriteCount(Integer.parseInt(str)) > 0) {
                    // A count above zero means the recipe is already stored locally, so this
                    // branch removes it: the icon switches to favr, the row is deleted by its
                    // integer id, and the server gets the minus request.
                    this.activity.getFavoriteButton().setImageResource(R.drawable.favr);
                    FavoriteDatabase favorites = this.activity.db;
                    if (favorites == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("db");
                        throw null;
                    }
                    String favoriteId = this.activity.id;
                    if (favoriteId == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("id");
                        throw null;
                    }
                    favorites.deleteFavorite(Integer.parseInt(favoriteId));
                    // The request URL joins the backend path from R.string.hbrecipes2, the minus
                    // endpoint and the raw recipe id, and is then passed to the activity's
                    // sendRequest.
                    StringBuilder urlBuilder = new StringBuilder("https://app-backend.example/")
                            .append(this.activity.getString(R.string.hbrecipes2))
                            .append("/commoncodes/myrecipefavoriteminus.php?recipeid=");
                    String idForUrl = this.activity.id;
                    if (idForUrl == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("id");
                        throw null;
                    }
                    this.activity.sendRequest(urlBuilder.append(idForUrl).toString());
                    View parentLayout = this.activity.parentLayout;
                    if (parentLayout == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("parentLayout");
                        throw null;
                    }
                    // When removing, the snackbar is short and has no action.
                    snackbar = Snackbar.make(parentLayout, this.activity.getString(R.string.favoriteremoved), Snackbar.LENGTH_SHORT);
                } else {
                    // Not yet a favourite: the icon switches to favrg and a full copy of the
                    // recipe's fields is written to the local database.
                    this.activity.getFavoriteButton().setImageResource(R.drawable.favrg);
                    FavoriteDatabase favorites = this.activity.db;
                    if (favorites == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("db");
                        throw null;
                    }
                    String favoriteId = this.activity.id;
                    if (favoriteId == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("id");
                        throw null;
                    }
                    int parseInt = Integer.parseInt(favoriteId);
                    String recipename = this.activity.recipename;
                    if (recipename == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("recipename");
                        throw null;
                    }
                    String imageurl = this.activity.imageurl;
                    if (imageurl == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("imageurl");
                        throw null;
                    }
                    String duration = this.activity.duration;
                    if (duration == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("duration");
                        throw null;
                    }
                    String ingredients = this.activity.ingredients;
                    if (ingredients == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("ingredients");
                        throw null;
                    }
                    // Ingredients get a leading "<br> " and directions are wrapped as "<br>
                    // ...<br>". For example, ingredients "2 fillets" become "<br> 2 fillets" and
                    // directions "Bake" become "<br> Bake<br>". Each copied field must be set, or
                    // the add stops with an exception before the database write.
                    String ingredientsHtml = "<br> ".concat(ingredients);
                    StringBuilder directionsBuilder = new StringBuilder("<br> ");
                    String directions = this.activity.directions;
                    if (directions == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("directions");
                        throw null;
                    }
                    String directionsHtml = directionsBuilder.append(directions).append("<br>").toString();
                    String servings = this.activity.servings;
                    if (servings == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("servings");
                        throw null;
                    }
                    String calories = this.activity.calories;
                    if (calories == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("calories");
                        throw null;
                    }
                    String nutritionalfacts = this.activity.nutritionalfacts;
                    if (nutritionalfacts == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("nutritionalfacts");
                        throw null;
                    }
                    favorites.addFavorite(parseInt, recipename, imageurl, duration, ingredientsHtml, directionsHtml, servings, calories, nutritionalfacts);
                    Settings.Secure.getString(this.activity.getContentResolver(), "android_id");
                    // The URL has the same shape as the removal request, but uses the add
                    // endpoint.
                    StringBuilder urlBuilder = new StringBuilder("https://app-backend.example/")
                            .append(this.activity.getString(R.string.hbrecipes2))
                            .append("/commoncodes/myrecipefavoriteadd.php?recipeid=");
                    String idForUrl = this.activity.id;
                    if (idForUrl == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("id");
                        throw null;
                    }
                    this.activity.sendRequest(urlBuilder.append(idForUrl).toString());
                    View parentLayout = this.activity.parentLayout;
                    if (parentLayout == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("parentLayout");
                        throw null;
                    }
                    snackbar = Snackbar.make(parentLayout, this.activity.getString(R.string.favoriteadded), Snackbar.LENGTH_SHORT);
                    // The action builds a type 4 listener, which falls to the default branch and
                    // opens FavoritesActivity.
                    snackbar.setAction(this.activity.getString(R.string.favviewall), new MyRecipeActionListener(this.activity, 4));
                }
                snackbar.show();
                return;
            default:
                // Reached for type 4 and for any value not matched above.
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                this.activity.startActivity(new Intent(this.activity, FavoritesActivity.class));
                return;
        }
    }
}
