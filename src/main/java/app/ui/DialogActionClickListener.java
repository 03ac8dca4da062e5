/*
 * Runs one of two dialog button actions chosen by actionId: 0 reopens a DetailActivity for a new
 * URL, and any other value adds the typed ingredient to the personal shopping list. What view and
 * extra hold depends on actionId, so each branch casts them to the types it needs. A mismatched
 * pairing compiles but throws ClassCastException on the click.
 */
package app.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.Toast;

import com.fenvirix.fishrecipes.DetailActivity;
import com.fenvirix.fishrecipes.R;
import com.fenvirix.fishrecipes.ShoppinglistActivity;

import java.net.URL;

import kotlin.jvm.internal.Intrinsics;

/**
 * Dialog button listener shared by several dialogs; actionId selects the
 * action that is run.
 */
public final class DialogActionClickListener implements DialogInterface.OnClickListener {

    public final int actionId;
    public final KeyEvent.Callback view;
    public final Object extra;

    public DialogActionClickListener(
            KeyEvent.Callback view,
            Object extra,
            int actionId
    ) {
        this.actionId = actionId;
        this.view = view;
        this.extra = extra;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The dialog and which arguments are ignored; only actionId picks the branch.
        switch (actionId) {
            case 0:
                DetailActivity activity = (DetailActivity) view;
                // The current screen is finished and a fresh DetailActivity is started with the
                // same id, pageTitle and lang but with the URL carried in extra.
                activity.finish();
                Intent intent = new Intent(activity, DetailActivity.class);
                intent.putExtra("url", ((URL) extra).toString());
                intent.putExtra("id", activity.id);
                intent.putExtra("pageTitle", activity.pageTitle);
                intent.putExtra("lang", activity.lang);
                activity.startActivity(intent);
                break;
            default:
                EditText ingredientfield = (EditText) view;
                ShoppinglistActivity ctx = (ShoppinglistActivity) extra;
                String text = ingredientfield.getText().toString();
                // Empty input shows a toast and writes nothing; only the exact empty string
                // counts, so a lone space is still stored.
                if (!Intrinsics.areEqual(text, "")) {
                    FavoriteDatabase db = ctx.db;
                    // The activity must have assigned db before the dialog is used, or an
                    // UninitializedPropertyAccessException is thrown.
                    if (db == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("db");
                        throw null;
                    }
                    String title = ctx.getString(R.string.personal_shopping_list);
                    Intrinsics.checkNotNullExpressionValue(title, "this.getString(R.string.personal_shopping_list)");
                    // Items always go to list "1" under the localized personal list title, and
                    // loadItems then refreshes the screen from the database.
                    String listId = "1";
                    db.addItem(listId, title, text);
                    ctx.loadItems();
                } else {
                    Toast.makeText(ctx, ctx.getString(R.string.type_something), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
