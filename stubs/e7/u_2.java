// Stand-in for e7.u_2, Material's internal text-field end-icon delegate for the password toggle
// (textfield.PasswordToggleEndIconDelegate, library machinery merged into MultiActionClickListener's default
// case by the release build; no public equivalent). Only the members that case uses: the edited field and the
// icon refresh. Nothing in the app constructs it.
package e7;

import android.widget.EditText;

public abstract class u_2 {
    public EditText f;

    /** Refreshes the end icon after the masking changed. */
    public abstract void q();
}
