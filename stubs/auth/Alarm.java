// Stand-in for auth.Alarm, the name the release build gave to a one-string Firebase Auth credential. Decoded by
// app.parcel.ParcelCreator kind 27; it carries only what that constructor is given, and writeToParcel writes the same
// field-tagged block with the served SafeParcelWriter.
package auth;

import android.os.Parcel;
import android.os.Parcelable;
import app.parcel.ParcelCreator;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class Alarm implements Parcelable {
	public static final Parcelable.Creator<Alarm> CREATOR = new ParcelCreator(27);

	public final String text;

	public Alarm(String text) {
		this.text = text;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		int start = SafeParcelWriter.beginObjectHeader(dest);
		SafeParcelWriter.writeString(dest, 1, text, false);
		SafeParcelWriter.finishObjectHeader(dest, start);
	}
}
