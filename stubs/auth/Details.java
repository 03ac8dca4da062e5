// Stand-in for auth.Details, the name the release build gave to Firebase Auth's internal OAuth credential (provider,
// id token, access token, web sign-in credential, pending token, secret, raw nonce). Decoded by
// app.parcel.ParcelCreator kind 25; it carries only what that constructor is given, and writeToParcel writes the same
// field-tagged block with the served SafeParcelWriter.
package auth;

import android.os.Parcel;
import android.os.Parcelable;
import app.parcel.ParcelCreator;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.internal.firebase_auth_api.zzags;

public final class Details implements Parcelable {
	public static final Parcelable.Creator<Details> CREATOR = new ParcelCreator(25);

	public final String key;
	public final String body;
	public final String uid;
	public final zzags information;
	public final String date;
	public final String address;
	public final String phone;

	public Details(String key, String body, String uid, zzags information, String date, String address, String phone) {
		this.key = key;
		this.body = body;
		this.uid = uid;
		this.information = information;
		this.date = date;
		this.address = address;
		this.phone = phone;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		int start = SafeParcelWriter.beginObjectHeader(dest);
		SafeParcelWriter.writeString(dest, 1, key, false);
		SafeParcelWriter.writeString(dest, 2, body, false);
		SafeParcelWriter.writeString(dest, 3, uid, false);
		SafeParcelWriter.writeParcelable(dest, 4, information, flags, false);
		SafeParcelWriter.writeString(dest, 5, date, false);
		SafeParcelWriter.writeString(dest, 6, address, false);
		SafeParcelWriter.writeString(dest, 7, phone, false);
		SafeParcelWriter.finishObjectHeader(dest, start);
	}
}
