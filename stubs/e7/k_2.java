// Stand-in for e7.k_2, Material's internal text-field end-icon delegate for a dropdown menu
// (textfield.DropdownMenuEndIconDelegate, library machinery merged into MultiActionClickListener case 12 by
// the release build; no public equivalent). Only the member that case uses. Nothing in the app constructs it.
package e7;

public abstract class k_2 {
    /** Shows or hides the dropdown. */
    public abstract void u();
}
