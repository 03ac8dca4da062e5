// Stand-in for user.Group, the name the release build gave to Firebase Auth's multi-factor session. Decoded by
// app.parcel.ParcelCreator kind 11; it carries only what that constructor is given, and writeToParcel writes the same
// field-tagged block with the served SafeParcelWriter.
package user;

import android.os.Parcel;
import android.os.Parcelable;
import app.parcel.ParcelCreator;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import java.util.ArrayList;

public final class Group implements Parcelable {
	public static final Parcelable.Creator<Group> CREATOR = new ParcelCreator(11);

	public final String title;
	public final String description;
	public final ArrayList<auth.Event> events;
	public final ArrayList<auth.Label> attachments;
	public final Session session;

	public Group(String title, String description, ArrayList<auth.Event> events, ArrayList<auth.Label> attachments, Session session) {
		this.title = title;
		this.description = description;
		this.events = events;
		this.attachments = attachments;
		this.session = session;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		int start = SafeParcelWriter.beginObjectHeader(dest);
		SafeParcelWriter.writeString(dest, 1, title, false);
		SafeParcelWriter.writeString(dest, 2, description, false);
		SafeParcelWriter.writeTypedList(dest, 3, events, false);
		SafeParcelWriter.writeTypedList(dest, 4, attachments, false);
		SafeParcelWriter.writeParcelable(dest, 5, session, flags, false);
		SafeParcelWriter.finishObjectHeader(dest, start);
	}
}
