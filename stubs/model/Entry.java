// Stand-in for model.Entry, the name the release build gave to a library Parcelable with a (Parcel) constructor that
// cannot be identified. app.parcel.ParcelCreator kind 1 builds it with new Entry(Parcel); the app reads nothing of
// it, so this stand-in carries no fields and writes and reads nothing.
package model;

import android.os.Parcel;
import android.os.Parcelable;
import app.parcel.ParcelCreator;

public final class Entry implements Parcelable {
	public static final Parcelable.Creator<Entry> CREATOR = new ParcelCreator(1);

	public Entry(Parcel in) {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}
}
