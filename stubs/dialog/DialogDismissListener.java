// Stand-in for dialog.DialogDismissListener, the name the release build gave to a Material Parcelable with a (Parcel)
// constructor (most likely NavigationBarPresenter.SavedState; not app.ui.DialogDismissListener).
// app.parcel.ParcelCreator kind 5 builds it with new DialogDismissListener(Parcel); the app reads nothing of it, so
// this stand-in carries no fields and writes and reads nothing.
package dialog;

import android.os.Parcel;
import android.os.Parcelable;
import app.parcel.ParcelCreator;

public final class DialogDismissListener implements Parcelable {
	public static final Parcelable.Creator<DialogDismissListener> CREATOR = new ParcelCreator(5);

	public DialogDismissListener(Parcel in) {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}
}
