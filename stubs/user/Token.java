// Stand-in for user.Token, the name the release build gave to Firebase Auth's additional user info
// (DefaultAdditionalUserInfo: provider id, raw user info, new-user flag). Decoded by app.parcel.ParcelCreator kind
// 13; it carries only what that constructor is given, and writeToParcel writes the same field-tagged block with the
// served SafeParcelWriter.
package user;

import android.os.Parcel;
import android.os.Parcelable;
import app.parcel.ParcelCreator;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class Token implements Parcelable {
	public static final Parcelable.Creator<Token> CREATOR = new ParcelCreator(13);

	public final String uid;
	public final String provider;
	public final boolean emailVerified;

	public Token(String uid, String provider, boolean emailVerified) {
		this.uid = uid;
		this.provider = provider;
		this.emailVerified = emailVerified;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		int start = SafeParcelWriter.beginObjectHeader(dest);
		SafeParcelWriter.writeString(dest, 1, uid, false);
		SafeParcelWriter.writeString(dest, 2, provider, false);
		SafeParcelWriter.writeBoolean(dest, 3, emailVerified);
		SafeParcelWriter.finishObjectHeader(dest, start);
	}
}
