// Stand-in for auth.Reminder, the name the release build gave to an unidentified Firebase Auth SafeParcelable (four
// strings and a flag). Decoded by app.parcel.ParcelCreator kind 26; it carries only what that constructor is given,
// and writeToParcel writes the same field-tagged block with the served SafeParcelWriter.
package auth;

import android.os.Parcel;
import android.os.Parcelable;
import app.parcel.ParcelCreator;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class Reminder implements Parcelable {
	public static final Parcelable.Creator<Reminder> CREATOR = new ParcelCreator(26);

	public final String text;
	public final String preference;
	public final String latitude;
	public final String longitude;
	public final boolean repeat;

	public Reminder(String text, String preference, String latitude, String longitude, boolean repeat) {
		this.text = text;
		this.preference = preference;
		this.latitude = latitude;
		this.longitude = longitude;
		this.repeat = repeat;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		int start = SafeParcelWriter.beginObjectHeader(dest);
		SafeParcelWriter.writeString(dest, 1, text, false);
		SafeParcelWriter.writeString(dest, 2, preference, false);
		SafeParcelWriter.writeString(dest, 3, latitude, false);
		SafeParcelWriter.writeString(dest, 4, longitude, false);
		SafeParcelWriter.writeBoolean(dest, 5, repeat);
		SafeParcelWriter.finishObjectHeader(dest, start);
	}
}
