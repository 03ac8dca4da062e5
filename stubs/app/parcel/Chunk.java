// Stand-in for app.parcel.Chunk, the name the release build gave to a library Parcelable with a (Parcel) constructor
// that cannot be identified. app.parcel.ParcelCreator kind 0 builds it with new Chunk(Parcel); the app reads nothing
// of it, so this stand-in carries no fields and writes and reads nothing.
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

public final class Chunk implements Parcelable {
	public static final Parcelable.Creator<Chunk> CREATOR = new ParcelCreator(0);

	public Chunk(Parcel in) {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}
}
