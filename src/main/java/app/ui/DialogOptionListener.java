package app.ui;

import android.content.DialogInterface;

/** Dialog button listener that does nothing on click, whatever the action. */
public final class DialogOptionListener implements DialogInterface.OnClickListener {
    public final int action;

    public DialogOptionListener(int action) {
        this.action = action;
    }

    /**
     * Does nothing on click; action is stored but not read here.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
