// Stand-in for com.google.android.material.datepicker.p_2, the name the release build gave to Material's Month
// (created by Month.create(year, month)). app.parcel.ParcelCreator kind 4 reads year and month with two readInt calls.
package com.google.android.material.datepicker;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelCreator;

public final class p_2 implements Parcelable {
	public static final Parcelable.Creator<p_2> CREATOR = new ParcelCreator(4);

	public final int year;
	public final int month;

	private p_2(int year, int month) {
		this.year = year;
		this.month = month;
	}

	public static p_2 a(int year, int month) {
		return new p_2(year, month);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(year);
		dest.writeInt(month);
	}
}
