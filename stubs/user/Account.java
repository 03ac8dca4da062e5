// Stand-in for user.Account, the name the release build gave to Firebase Auth's sign-in result (AuthResult
// implementation: user, additional info, credential). Decoded by app.parcel.ParcelCreator kind 14; it carries only
// what that constructor is given, and writeToParcel writes the same field-tagged block with the served
// SafeParcelWriter.
package user;

import android.os.Parcel;
import android.os.Parcelable;
import app.parcel.ParcelCreator;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class Account implements Parcelable {
	public static final Parcelable.Creator<Account> CREATOR = new ParcelCreator(14);

	public final Session session;
	public final Token token;
	public final auth.Details media;

	public Account(Session session, Token token, auth.Details media) {
		this.session = session;
		this.token = token;
		this.media = media;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		int start = SafeParcelWriter.beginObjectHeader(dest);
		SafeParcelWriter.writeParcelable(dest, 1, session, flags, false);
		SafeParcelWriter.writeParcelable(dest, 2, token, flags, false);
		SafeParcelWriter.writeParcelable(dest, 3, media, flags, false);
		SafeParcelWriter.finishObjectHeader(dest, start);
	}
}
