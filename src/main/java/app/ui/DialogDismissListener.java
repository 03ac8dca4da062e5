/*
 * Dismisses a dialog when a view is clicked. The dialog is read from the shared Ref.ObjectRef at
 * click time, so its element may be set after this listener is built, but it must hold a Dialog
 * before any click.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;

import com.fenvirix.fishrecipes.HomeActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class DialogDismissListener implements View.OnClickListener {
    public final int type;
    public final Ref.ObjectRef dialogRef;

    public DialogDismissListener(int type, Ref.ObjectRef dialogRef) {
        this.type = type;
        this.dialogRef = dialogRef;
    }

    @Override
    public final void onClick(View view) {
        int currentType = this.type;
        Ref.ObjectRef dialogRef = this.dialogRef;
        // Every type value takes the same dismiss path.
        switch (currentType) {
            case 0:
                Intrinsics.checkNotNullParameter(dialogRef, "$dialog");
                ((Dialog) dialogRef.element).dismiss();
                return;
            default:
                Intrinsics.checkNotNullParameter(dialogRef, "$dialog");
                ((Dialog) dialogRef.element).dismiss();
                return;
        }
    }
}
