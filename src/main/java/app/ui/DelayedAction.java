package app.ui;

import android.app.Dialog;

/**
 * Posted 700 ms after an interstitial closes: dismisses the please-wait dialog if still shown.
 * kind only records the poster.
 */
public final class DelayedAction implements Runnable {
    public final Dialog dialog;
    public final int kind;

    public DelayedAction(Dialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // The dialog may already be closed by the time the 700 ms delay runs. Only a showing
        // dialog is dismissed.
        if (this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }
}
