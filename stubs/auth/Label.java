// Stand-in for auth.Label, the name the release build gave to Firebase Auth's TotpMultiFactorInfo. Decoded by
// app.parcel.ParcelCreator kind 20; it carries only what that constructor is given, and writeToParcel writes the same
// field-tagged block with the served SafeParcelWriter.
package auth;

import android.os.Parcel;
import android.os.Parcelable;
import app.parcel.ParcelCreator;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.internal.firebase_auth_api.zzagq;

public final class Label implements Parcelable {
	public static final Parcelable.Creator<Label> CREATOR = new ParcelCreator(20);

	public final String body;
	public final String date;
	public final long interval;
	public final zzagq time;

	public Label(String body, String date, long interval, zzagq time) {
		this.body = body;
		this.date = date;
		this.interval = interval;
		this.time = time;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		int start = SafeParcelWriter.beginObjectHeader(dest);
		SafeParcelWriter.writeString(dest, 1, body, false);
		SafeParcelWriter.writeString(dest, 2, date, false);
		SafeParcelWriter.writeLong(dest, 3, interval);
		SafeParcelWriter.writeParcelable(dest, 4, time, flags, false);
		SafeParcelWriter.finishObjectHeader(dest, start);
	}
}
