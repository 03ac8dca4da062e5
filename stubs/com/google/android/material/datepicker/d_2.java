// Stand-in for com.google.android.material.datepicker.d_2, the name the release build gave to Material's
// DateValidatorPointForward (one date in milliseconds). app.parcel.ParcelCreator kind 3 reads it with one readLong.
package com.google.android.material.datepicker;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelCreator;

public final class d_2 implements b_2 {
	public static final Parcelable.Creator<d_2> CREATOR = new ParcelCreator(3);

	public final long point;

	public d_2(long point) {
		this.point = point;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(point);
	}
}
