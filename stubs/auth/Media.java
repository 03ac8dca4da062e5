// Stand-in for auth.Media, the name the release build gave to a two-string Firebase Auth credential. Decoded by
// app.parcel.ParcelCreator kind 21; it carries only what that constructor is given, and writeToParcel writes the same
// field-tagged block with the served SafeParcelWriter.
package auth;

import android.os.Parcel;
import android.os.Parcelable;
import app.parcel.ParcelCreator;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class Media implements Parcelable {
	public static final Parcelable.Creator<Media> CREATOR = new ParcelCreator(21);

	public final String text;
	public final String label;

	public Media(String text, String label) {
		this.text = text;
		this.label = label;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		int start = SafeParcelWriter.beginObjectHeader(dest);
		SafeParcelWriter.writeString(dest, 1, text, false);
		SafeParcelWriter.writeString(dest, 2, label, false);
		SafeParcelWriter.finishObjectHeader(dest, start);
	}
}
