// Stand-in for payload.Extras, the name the release build gave to Firebase Messaging's RemoteMessage (its data
// bundle, field id 2). Decoded by app.parcel.ParcelCreator kind 28; it carries only what that constructor is given,
// and writeToParcel writes the same field-tagged block with the served SafeParcelWriter.
package payload;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import app.parcel.ParcelCreator;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class Extras implements Parcelable {
	public static final Parcelable.Creator<Extras> CREATOR = new ParcelCreator(28);

	public final Bundle dataBundle;

	public Extras(Bundle dataBundle) {
		this.dataBundle = dataBundle;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		int start = SafeParcelWriter.beginObjectHeader(dest);
		SafeParcelWriter.writeBundle(dest, 2, dataBundle, false);
		SafeParcelWriter.finishObjectHeader(dest, start);
	}
}
