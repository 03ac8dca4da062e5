// Stand-in for com.google.android.material.datepicker.c_2, the name the release build gave to Material's
// CalendarConstraints (start, end, validator, open-at month, first day of week). app.parcel.ParcelCreator kind 2
// reads it positionally: start, end, current, options, then the int; writeToParcel writes the same order.
package com.google.android.material.datepicker;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelCreator;

public final class c_2 implements Parcelable {
	public static final Parcelable.Creator<c_2> CREATOR = new ParcelCreator(2);

	public final p_2 start;
	public final p_2 end;
	public final CalendarConstraints.DateValidator options;
	public final p_2 current;
	public final int flag;

	public c_2(p_2 start, p_2 end, CalendarConstraints.DateValidator options, p_2 current, int flag) {
		this.start = start;
		this.end = end;
		this.options = options;
		this.current = current;
		this.flag = flag;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(start, 0);
		dest.writeParcelable(end, 0);
		dest.writeParcelable(current, 0);
		dest.writeParcelable(options, 0);
		dest.writeInt(flag);
	}
}
