// Stand-in for auth.Link, the name the release build gave to a two-string Firebase Auth credential. Decoded by
// app.parcel.ParcelCreator kind 16; it carries only what that constructor is given, and writeToParcel writes the same
// field-tagged block with the served SafeParcelWriter.
package auth;

import android.os.Parcel;
import android.os.Parcelable;
import app.parcel.ParcelCreator;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class Link implements Parcelable {
	public static final Parcelable.Creator<Link> CREATOR = new ParcelCreator(16);

	public final String url;
	public final String label;

	public Link(String url, String label) {
		this.url = url;
		this.label = label;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		int start = SafeParcelWriter.beginObjectHeader(dest);
		SafeParcelWriter.writeString(dest, 1, url, false);
		SafeParcelWriter.writeString(dest, 2, label, false);
		SafeParcelWriter.finishObjectHeader(dest, start);
	}
}
