// Stand-in for com.google.android.material.timepicker.g_2, the name the release build gave to Material's package-
// private TimeModel. app.parcel.ParcelCreator kind 6 builds it with new g_2(Parcel); the app reads nothing of it, so
// this stand-in carries no fields and writes and reads nothing.
package com.google.android.material.timepicker;

import android.os.Parcel;
import android.os.Parcelable;
import app.parcel.ParcelCreator;

public final class g_2 implements Parcelable {
	public static final Parcelable.Creator<g_2> CREATOR = new ParcelCreator(6);

	public g_2(Parcel in) {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes nothing, unlike Material's TimeModel, which writes hour, minute, selection and
	 * format.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}
}
