// Stand-in for user.Credential, the name the release build gave to Firebase Auth's user-info record
// (DefaultFirebaseUserInfo: uid, provider id, display name, photo, email, phone, email verified, raw user info).
// Decoded by app.parcel.ParcelCreator kind 7; it carries only what that constructor is given, and writeToParcel
// writes the same field-tagged block with the served SafeParcelWriter.
package user;

import android.os.Parcel;
import android.os.Parcelable;
import app.parcel.ParcelCreator;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class Credential implements Parcelable {
	public static final Parcelable.Creator<Credential> CREATOR = new ParcelCreator(7);

	public final String uid;
	public final String provider;
	public final String accessToken;
	public final String emailLink;
	public final String account;
	public final String refreshToken;
	public final boolean emailVerified;
	public final String password;

	public Credential(String uid, String provider, String accessToken, String emailLink, String account, String refreshToken, boolean emailVerified, String password) {
		this.uid = uid;
		this.provider = provider;
		this.accessToken = accessToken;
		this.emailLink = emailLink;
		this.account = account;
		this.refreshToken = refreshToken;
		this.emailVerified = emailVerified;
		this.password = password;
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
		SafeParcelWriter.writeString(dest, 3, account, false);
		SafeParcelWriter.writeString(dest, 4, emailLink, false);
		SafeParcelWriter.writeString(dest, 5, accessToken, false);
		SafeParcelWriter.writeString(dest, 6, refreshToken, false);
		SafeParcelWriter.writeBoolean(dest, 7, emailVerified);
		SafeParcelWriter.writeString(dest, 8, password, false);
		SafeParcelWriter.finishObjectHeader(dest, start);
	}
}
