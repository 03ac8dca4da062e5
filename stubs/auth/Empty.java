// Stand-in for auth.Empty, the name the release build gave to a Firebase Auth SafeParcelable without fields. Decoded
// by app.parcel.ParcelCreator kind 24; it carries only what that constructor is given, and writeToParcel writes the
// same field-tagged block with the served SafeParcelWriter.
package auth;

import android.os.Parcel;
import android.os.Parcelable;
import app.parcel.ParcelCreator;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class Empty implements Parcelable {
	public static final Parcelable.Creator<Empty> CREATOR = new ParcelCreator(24);

	public Empty() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		int start = SafeParcelWriter.beginObjectHeader(dest);
		SafeParcelWriter.finishObjectHeader(dest, start);
	}
}
