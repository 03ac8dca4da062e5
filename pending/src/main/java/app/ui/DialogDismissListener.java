package app.ui;

import android.app.Dialog;
import android.view.View;

import com.fenvirix.fishrecipes.HomeActivity;

public final class DialogDismissListener implements View.OnClickListener {
    public final int type;
    public final pa.o_2 dialogRef;

    public DialogDismissListener(int i, pa.o_2 dialogRef) {
        this.type = i;
        this.dialogRef = dialogRef;
    }

    @Override
    public final void onClick(View view) {
        int i = this.type;
        pa.o_2 dialogRef = this.dialogRef;
        switch (i) {
            case 0:
                int i2 = HomeActivity.constantZero;
                j8.w0_2.k(dialogRef, "$dialog");
                ((Dialog) dialogRef.a).dismiss();
                return;
            default:
                int i3 = HomeActivity.constantZero;
                j8.w0_2.k(dialogRef, "$dialog");
                ((Dialog) dialogRef.a).dismiss();
                return;
        }
    }
}
