// Stand-in for user.Contact, the name the release build gave to Firebase Auth's multi-factor resolver (phone factor
// infos, session, app name, pending credential, user, TOTP factor infos). Decoded by app.parcel.ParcelCreator kind
// 10; it carries only what that constructor is given, and writeToParcel writes the same field-tagged block with the
// served SafeParcelWriter.
package user;

import android.os.Parcel;
import android.os.Parcelable;
import app.parcel.ParcelCreator;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import java.util.ArrayList;

public final class Contact implements Parcelable {
	public static final Parcelable.Creator<Contact> CREATOR = new ParcelCreator(10);

	public final ArrayList<auth.Event> events;
	public final Group group;
	public final String title;
	public final auth.Details media;
	public final Session session;
	public final ArrayList<auth.Label> attachments;

	public Contact(ArrayList<auth.Event> events, Group group, String title, auth.Details media, Session session, ArrayList<auth.Label> attachments) {
		this.events = events;
		this.group = group;
		this.title = title;
		this.media = media;
		this.session = session;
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
		SafeParcelWriter.writeParcelable(dest, 2, group, flags, false);
		SafeParcelWriter.writeString(dest, 3, title, false);
		SafeParcelWriter.writeParcelable(dest, 4, media, flags, false);
		SafeParcelWriter.writeParcelable(dest, 5, session, flags, false);
		SafeParcelWriter.writeTypedList(dest, 6, attachments, false);
		SafeParcelWriter.finishObjectHeader(dest, start);
	}
}
