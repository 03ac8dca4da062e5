// Stand-in for auth.Message, the name the release build gave to Firebase Auth's PhoneAuthCredential (field id 3
// unused). Decoded by app.parcel.ParcelCreator kind 17; it carries only what that constructor is given, and
// writeToParcel writes the same field-tagged block with the served SafeParcelWriter.
package auth;

import android.os.Parcel;
import android.os.Parcelable;
import app.parcel.ParcelCreator;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class Message implements Parcelable {
	public static final Parcelable.Creator<Message> CREATOR = new ParcelCreator(17);

	public final String key;
	public final String value;
	public final String url;
	public final String location;
	public final boolean unread;

	public Message(String key, String value, String url, String location, boolean unread) {
		this.key = key;
		this.value = value;
		this.url = url;
		this.location = location;
		this.unread = unread;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		int start = SafeParcelWriter.beginObjectHeader(dest);
		SafeParcelWriter.writeString(dest, 1, key, false);
		SafeParcelWriter.writeString(dest, 2, value, false);
		SafeParcelWriter.writeString(dest, 4, url, false);
		SafeParcelWriter.writeBoolean(dest, 5, unread);
		SafeParcelWriter.writeString(dest, 6, location, false);
		SafeParcelWriter.finishObjectHeader(dest, start);
	}
}
