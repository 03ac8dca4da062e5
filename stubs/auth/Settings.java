// Stand-in for auth.Settings, the name the release build gave to Firebase Auth's ActionCodeSettings. Decoded by
// app.parcel.ParcelCreator kind 23; it carries only what that constructor is given, and writeToParcel writes the same
// field-tagged block with the served SafeParcelWriter.
package auth;

import android.os.Parcel;
import android.os.Parcelable;
import app.parcel.ParcelCreator;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Holds ten values fixed at construction and writes them as field ids 1 to 10, in the order they
 * are declared.
 */
public final class Settings implements Parcelable {
	public static final Parcelable.Creator<Settings> CREATOR = new ParcelCreator(23);

	public final String id;
	public final String type;
	public final String value;
	public final String dragTarget;
	public final boolean showDayOfWeek;
	public final String dayPreference;
	public final boolean showWeeks;
	public final String clockPreference;
	public final int presentation;
	public final String formatPreference;

	public Settings(String id, String type, String value, String dragTarget, boolean showDayOfWeek, String dayPreference, boolean showWeeks, String clockPreference, int presentation, String formatPreference) {
		this.id = id;
		this.type = type;
		this.value = value;
		this.dragTarget = dragTarget;
		this.showDayOfWeek = showDayOfWeek;
		this.dayPreference = dayPreference;
		this.showWeeks = showWeeks;
		this.clockPreference = clockPreference;
		this.presentation = presentation;
		this.formatPreference = formatPreference;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		int start = SafeParcelWriter.beginObjectHeader(dest);
		SafeParcelWriter.writeString(dest, 1, id, false);
		SafeParcelWriter.writeString(dest, 2, type, false);
		SafeParcelWriter.writeString(dest, 3, value, false);
		SafeParcelWriter.writeString(dest, 4, dragTarget, false);
		SafeParcelWriter.writeBoolean(dest, 5, showDayOfWeek);
		SafeParcelWriter.writeString(dest, 6, dayPreference, false);
		SafeParcelWriter.writeBoolean(dest, 7, showWeeks);
		SafeParcelWriter.writeString(dest, 8, clockPreference, false);
		SafeParcelWriter.writeInt(dest, 9, presentation);
		SafeParcelWriter.writeString(dest, 10, formatPreference, false);
		SafeParcelWriter.finishObjectHeader(dest, start);
	}
}
