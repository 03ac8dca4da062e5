// Stand-in for user.Profile, the name the release build gave to Firebase Auth's list of multi-factor infos (phone and
// TOTP factors). Decoded by app.parcel.ParcelCreator kind 12; it carries only what that constructor is given, and
// writeToParcel writes the same field-tagged block with the served SafeParcelWriter.
package user;

import android.os.Parcel;
import android.os.Parcelable;
import app.parcel.ParcelCreator;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import java.util.ArrayList;

public final class Profile implements Parcelable {
	public static final Parcelable.Creator<Profile> CREATOR = new ParcelCreator(12);

	public final ArrayList<auth.Event> events;
	public final ArrayList<auth.Label> attachments;

	public Profile(ArrayList<auth.Event> events, ArrayList<auth.Label> attachments) {
		this.events = events;
		this.attachments = attachments;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		int start = SafeParcelWriter.beginObjectHeader(dest);
		SafeParcelWriter.writeTypedList(dest, 1, events, false);
		SafeParcelWriter.writeTypedList(dest, 2, attachments, false);
		SafeParcelWriter.finishObjectHeader(dest, start);
	}
}
