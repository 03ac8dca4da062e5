// Stand-in for common.Fallback, the name the release build gave to an unidentified library Parcelable.
// app.parcel.ParcelCreator of any kind outside 0 to 28 (here -1) builds it with new Fallback(Parcel); the app reads
// nothing of it, so this stand-in carries no fields and writes and reads nothing.
package common;

import android.os.Parcel;
import android.os.Parcelable;
import app.parcel.ParcelCreator;

public final class Fallback implements Parcelable {
	public static final Parcelable.Creator<Fallback> CREATOR = new ParcelCreator(-1);

	public Fallback(Parcel in) {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}
}
