/*
 * Clicking a dialog button writes 0 under "ratevar" in the activity's private "pref" preferences,
 * the same key that HomeDialogListener increments and resets.
 */
package app.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.fenvirix.fishrecipes.DetailActivity;

/** Dialog button listener of DetailActivity that resets the "ratevar" preference to 0. */
public final class DetailDialogListener implements DialogInterface.OnClickListener {
    public final int action;
    public final DetailActivity self;

    public DetailDialogListener(DetailActivity self, int action) {
        this.action = action;
        this.self = self;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        final SharedPreferences.Editor editor = self.getSharedPreferences("pref", Context.MODE_PRIVATE).edit();
        editor.putInt("ratevar", 0);
        // commit writes synchronously, so any read after the dialog closes already sees 0.
        editor.commit();
    }
}
