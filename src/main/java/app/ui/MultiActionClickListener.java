/*
 * Dispatches a click to one of fourteen actions chosen by actionId, each casting target to the
 * object that action needs. The actions cover picking a recipe photo, posting a comment, finishing
 * an app update, opening screens, showing the add-ingredient dialog, clearing a field and toggling
 * password visibility. Values 0 to 12 have their own cases, and every other value falls to the
 * password toggle. A listener built with a target that does not fit its actionId compiles but
 * throws ClassCastException on the first click. Case 8 passes the dialog's button to
 * DialogActionClickListener with actionId 1.
 */
package app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.fenvirix.fishrecipes.AddMyRecipeActivity;
import com.fenvirix.fishrecipes.CommentsActivity;
import com.fenvirix.fishrecipes.GridActivity;
import com.fenvirix.fishrecipes.MyRecipesGridActivity;
import com.fenvirix.fishrecipes.R;
import com.fenvirix.fishrecipes.RecipeStoreActivity;
import com.fenvirix.fishrecipes.ShoppinglistActivity;
import com.fenvirix.fishrecipes.VideoGridActivity;
import com.fenvirix.fishrecipes.VideoSearchActivity;
import com.fenvirix.fishrecipes.VideosActivity;
import com.fenvirix.fishrecipes.VideosBookmarkedActivity;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.play.core.appupdate.AppUpdateManager;

import java.util.ArrayList;
import java.util.regex.Pattern;

import kotlin.jvm.internal.Intrinsics;

/**
 * Click listener shared by several screens; actionId selects the action
 * that is run on the target.
 */
public final class MultiActionClickListener implements View.OnClickListener {
    public final int actionId;
    public final Object target;

    public MultiActionClickListener(Object target, int actionId) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (actionId) {
            case 0: {
                AddMyRecipeActivity activity = (AddMyRecipeActivity) target;
                // Two views of the add-recipe screen are hidden before the image source is chosen,
                // and they stay hidden even if the permission is then refused.
                activity.or.setVisibility(View.GONE);
                activity.eurl.setVisibility(View.GONE);
                String[] permissions;
                // API 33 and later need only the media-images permission; older versions need the
                // storage read and write pair.
                if (Build.VERSION.SDK_INT >= 33) {
                    permissions = new String[]{"android.permission.READ_MEDIA_IMAGES"};
                } else {
                    permissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE",
                            "android.permission.WRITE_EXTERNAL_STORAGE"};
                }
                // Ask for the missing permissions before opening the picker.
                ArrayList missing = new ArrayList<>();
                boolean allGranted = true;
                for (String permission : permissions) {
                    // 0 is PackageManager.PERMISSION_GRANTED. allGranted ends false if any
                    // permission is missing, and only the missing ones are requested.
                    boolean granted = ContextCompat.checkSelfPermission(activity, permission) == 0;
                    allGranted &= granted;
                    if (!granted) {
                        missing.add(permission);
                    }
                }
                if (!allGranted) {
                    // The permissions are requested under request code 2, and this click returns
                    // without opening the picker.
                    ActivityCompat.requestPermissions(activity, (String[]) missing.toArray(new String[0]), 2);
                    return;
                }
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction("android.intent.action.PICK");
                // The chosen image comes back to the activity under its pickImageRequestCode.
                activity.startActivityForResult(Intent.createChooser(intent,
                        activity.getString(R.string.select_photo)), activity.pickImageRequestCode);
                return;
            }
            case 1: {
                CommentsActivity activity = (CommentsActivity) target;
                String message = activity.messageEdittext.getText().toString();
                // Both an empty message and the literal text "null" are rejected with a toast.
                if (!Intrinsics.areEqual(message, "") && !Intrinsics.areEqual(message, "null")) {
                    String replaced = Pattern.compile("&").matcher(message).replaceAll("and");
                    // The replacements run in order: & first, then double quote, then @, then
                    // newline. For example, Fish & "chips" followed by a newline and @home becomes
                    // Fish and 'chips'<br>athome.
                    String formatted = Pattern.compile("\n").matcher(
                            Pattern.compile("@").matcher(
                                    Pattern.compile("\"").matcher(replaced).replaceAll("'")).replaceAll("at")).replaceAll("<br>");
                    // Uri.Builder percent-encodes each query value, so the message and user fields
                    // may contain spaces and reserved characters.
                    String url = Uri.parse("https://api.dishes.example/"
                                    + activity.getString(R.string.hbrecipes2) + "/commoncodes/communitypost2.php")
                            .buildUpon()
                            .appendQueryParameter("name", activity.displayname)
                            .appendQueryParameter("photourl", activity.photourl)
                            .appendQueryParameter("email", activity.getEmail())
                            .appendQueryParameter("appname", activity.getString(R.string.appname))
                            .appendQueryParameter("recipeid", activity.recipeid)
                            .appendQueryParameter("msg", formatted)
                            .appendQueryParameter("lang", activity.getLang())
                            .build().toString();
                    // The progress view is shown before postMessage, and the field is cleared as
                    // soon as that call returns.
                    activity.getProgressView().setVisibility(View.VISIBLE);
                    activity.postMessage(url);
                    activity.messageEdittext.setText("");
                } else {
                    Toast.makeText(activity, activity.getString(R.string.type_something), Toast.LENGTH_SHORT).show();
                }
                return;
            }
            case 2: {
                AppUpdateManager updateManager = (AppUpdateManager) target;
                // completeUpdate asks Play Core to install an update that has already been
                // downloaded; no update state is checked here first.
                updateManager.completeUpdate();
                return;
            }
            case 3: {
                MyRecipesGridActivity activity = (MyRecipesGridActivity) target;
                // Finishing before starting the add screen keeps the grid off the back stack.
                activity.finish();
                activity.startActivity(new Intent(activity, AddMyRecipeActivity.class));
                return;
            }
            case 4: {
                RecipeStoreActivity activity = (RecipeStoreActivity) target;
                ArrayList items = activity.selectedItems;
                // Each selected name is followed by "|", for example "salmon|cod|"; an empty
                // selection leaves selected empty.
                String selected = "";
                int size = items.size();
                for (int index = 0; index < size; index++) {
                    selected = new StringBuilder(selected).append(((StoreItem) items.get(index)).name).append('|').toString();
                }
                // The joined names go into obj as built; sortable is set to "no" and the page
                // title to the kitchen-store string.
                String url = "https://api.dishes.example/" + activity.getString(R.string.hbrecipes2)
                        + "/commoncodes/fridgeprocess2.php?obj=" + selected
                        + "&lang=" + activity.lang
                        + "&region=" + activity.region;
                Intent intent = new Intent(activity, GridActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("pageTitle", activity.getString(R.string.kitchen_store));
                intent.putExtra("sortable", "no");
                activity.startActivity(intent);
                return;
            }
            case 5: {
                // Cases 5 to 7 take the host activity from an adapter and open a screen from it;
                // only case 6 adds an extra, the adapter's searchText.
                Activity activity = ((RecipeListAdapter) target).activity;
                activity.startActivity(new Intent(activity, ShoppinglistActivity.class));
                return;
            }
            case 6: {
                SearchResultsAdapter adapter = (SearchResultsAdapter) target;
                Activity activity = adapter.activity;
                Intent intent = new Intent(activity, VideoSearchActivity.class);
                intent.putExtra("search", adapter.searchText);
                activity.startActivity(intent);
                return;
            }
            case 7: {
                Activity activity = ((VideoListAdapter) target).activity;
                activity.startActivity(new Intent(activity, VideoGridActivity.class));
                return;
            }
            case 8: {
                Context context = (ShoppinglistActivity) target;
                View dialogView = LayoutInflater.from(context).inflate(R.layout.dialogbox_ingredient, null);
                EditText ingredientField = (EditText) dialogView.findViewById(R.id.ingredient);
                SharedPreferences preferences = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
                // The dark alert style is used only when the stored "theme" equals DarkTheme. Any
                // other value, and an unset preference (it defaults to AppTheme), gives the white
                // style.
                int dialogTheme = preferences.getInt("theme", R.style.AppTheme) == R.style.DarkTheme
                        ? R.style.MyAlertDialogThemeblack : R.style.MyAlertDialogThemewhite;
                AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, dialogTheme));
                builder.setView(dialogView);
                builder.setTitle(context.getString(R.string.add_ing));
                // actionId 1 reaches the default branch of DialogActionClickListener, which reads
                // ingredientField and adds its text to this activity's shopping list.
                builder.setPositiveButton(R.string.add, new DialogActionClickListener(ingredientField, context, 1));
                builder.show();
                return;
            }
            case 9: {
                // Case 9 opens the bookmarked videos from the videos screen; case 10 only finishes
                // the bookmarked screen, returning to whatever lies beneath it.
                Context context = (VideosActivity) target;
                context.startActivity(new Intent(context, VideosBookmarkedActivity.class));
                return;
            }
            case 10: {
                Activity activity = (VideosBookmarkedActivity) target;
                activity.finish();
                return;
            }
            case 11: {
                // Clears the text field.
                e7.d_2 delegate = (e7.d_2) target;
                EditText editText = delegate.i;
                // Nothing happens when the field is null; q() runs whenever the field exists,
                // whether or not its text was null.
                if (editText != null) {
                    Editable text = editText.getText();
                    if (text != null) {
                        text.clear();
                    }
                    delegate.q();
                }
                return;
            }
            case 12:
                ((e7.k_2) target).u();
                return;
            default: {
                // Toggles between hidden and visible password text.
                e7.u_2 delegate = (e7.u_2) target;
                TextView field = delegate.f;
                if (field != null) {
                    // getSelectionEnd returns -1 when there is no selection, so the cursor is
                    // restored only for a real position.
                    int selectionEnd = field.getSelectionEnd();
                    TextView current = delegate.f;
                    // The field counts as hidden only while its transformation is a
                    // PasswordTransformationMethod. Any other method, including null, counts as
                    // visible, so the toggle masks it.
                    boolean hidden = current != null
                            && current.getTransformationMethod() instanceof PasswordTransformationMethod;
                    delegate.f.setTransformationMethod(hidden ? null : PasswordTransformationMethod.getInstance());
                    // Changing the transformation method can move the cursor, so the saved
                    // selection end is set back afterwards.
                    if (selectionEnd >= 0) {
                        delegate.f.setSelection(selectionEnd);
                    }
                    delegate.q();
                }
                return;
            }
        }
    }
}
