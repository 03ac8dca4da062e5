// Stand-in for e7.d_2, Material's internal text-field end-icon delegate for "clear text"
// (textfield.ClearTextEndIconDelegate, library machinery merged into MultiActionClickListener case 11 by the
// release build; no public equivalent). Only the members that case uses: the edited field and the icon
// refresh. Nothing in the app constructs it.
package e7;

import android.widget.EditText;

public abstract class d_2 {
    public EditText i;

    /** Refreshes the end icon after the text changed. */
    public abstract void q();
}
