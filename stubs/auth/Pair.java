// Stand-in for auth.Pair, the name the release build gave to Firebase Auth's UserProfileChangeRequest (field id 1
// unused). Decoded by app.parcel.ParcelCreator kind 22; it carries only what that constructor is given, and
// writeToParcel writes the same field-tagged block with the served SafeParcelWriter.
package auth;

import android.os.Parcel;
import android.os.Parcelable;
import app.parcel.ParcelCreator;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class Pair implements Parcelable {
	public static final Parcelable.Creator<Pair> CREATOR = new ParcelCreator(22);

	public final String key;
	public final String value;
	public final boolean defaultAccess;
	public final boolean ownerAccess;

	public Pair(String key, String value, boolean defaultAccess, boolean ownerAccess) {
		this.key = key;
		this.value = value;
		this.defaultAccess = defaultAccess;
		this.ownerAccess = ownerAccess;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		int start = SafeParcelWriter.beginObjectHeader(dest);
		SafeParcelWriter.writeString(dest, 2, key, false);
		SafeParcelWriter.writeString(dest, 3, value, false);
		SafeParcelWriter.writeBoolean(dest, 4, defaultAccess);
		SafeParcelWriter.writeBoolean(dest, 5, ownerAccess);
		SafeParcelWriter.finishObjectHeader(dest, start);
	}
}
