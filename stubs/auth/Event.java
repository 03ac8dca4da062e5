// Stand-in for auth.Event, the name the release build gave to Firebase Auth's PhoneMultiFactorInfo. Decoded by
// app.parcel.ParcelCreator kind 18; it carries only what that constructor is given, and writeToParcel writes the same
// field-tagged block with the served SafeParcelWriter.
package auth;

import android.os.Parcel;
import android.os.Parcelable;
import app.parcel.ParcelCreator;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class Event implements Parcelable {
	public static final Parcelable.Creator<Event> CREATOR = new ParcelCreator(18);

	public final long date;
	public final String body;
	public final String text;
	public final String label;

	public Event(long date, String body, String text, String label) {
		this.date = date;
		this.body = body;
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
		SafeParcelWriter.writeString(dest, 1, body, false);
		SafeParcelWriter.writeString(dest, 2, text, false);
		SafeParcelWriter.writeLong(dest, 3, date);
		SafeParcelWriter.writeString(dest, 4, label, false);
		SafeParcelWriter.finishObjectHeader(dest, start);
	}
}
