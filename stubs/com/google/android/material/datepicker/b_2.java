// Stand-in for com.google.android.material.datepicker.b_2, the name the release build gave to Material's
// CalendarConstraints.DateValidator (a Parcelable interface). app.parcel.ParcelCreator kind 2 reads one with
// Parcel.readParcelable, so the concrete class written (e.g. d_2) supplies the CREATOR.
package com.google.android.material.datepicker;

import android.os.Parcelable;

public interface b_2 extends Parcelable {
}
