// Stand-in for user.Span, the name the release build gave to Firebase Auth's user metadata
// (DefaultFirebaseUserMetadata: two timestamps). Decoded by app.parcel.ParcelCreator kind 9; it carries only what
// that constructor is given, and writeToParcel writes the same field-tagged block with the served SafeParcelWriter.
package user;

import android.os.Parcel;
import android.os.Parcelable;
import app.parcel.ParcelCreator;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class Span implements Parcelable {
	public static final Parcelable.Creator<Span> CREATOR = new ParcelCreator(9);

	public final long start;
	public final long end;

	public Span(long start, long end) {
		this.start = start;
		this.end = end;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		int header = SafeParcelWriter.beginObjectHeader(dest);
		SafeParcelWriter.writeLong(dest, 1, start);
		SafeParcelWriter.writeLong(dest, 2, end);
		SafeParcelWriter.finishObjectHeader(dest, header);
	}
}
