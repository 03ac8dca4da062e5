package app.ui;

import android.app.Dialog;
import android.view.View;

/**
 * Close button of the home story dialogs (code 0 trending, 1 latest).
 */
public final class DialogCloseListener implements View.OnClickListener {
    public final Dialog dialog;
    public final int code;

    public DialogCloseListener(Dialog dialog, int code) {
        this.dialog = dialog;
        this.code = code;
    }

    /**
     * Both codes close the dialog the same way. code is only stored.
     */
    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
