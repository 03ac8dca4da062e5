// Stand-in for com.google.android.gms.internal.firebase_auth_api.zzagq, an internal SafeParcelable of Firebase Auth
// (not served). app.parcel.ParcelCreator only reads it through `zzagq.CREATOR`; the app uses none of its fields, so
// this stand-in has none: its Creator walks the field-tagged block with SafeParcelReader, skipping every field.
package com.google.android.gms.internal.firebase_auth_api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class zzagq implements Parcelable {
	public static final Parcelable.Creator<zzagq> CREATOR = new Parcelable.Creator<zzagq>() {
		@Override
		public zzagq createFromParcel(Parcel data) {
			int size = SafeParcelReader.validateObjectHeader(data);
			while (data.dataPosition() < size) {
				SafeParcelReader.skipUnknownField(data, data.readInt());
			}
			SafeParcelReader.ensureAtEnd(data, size);
			return new zzagq();
		}

		@Override
		public zzagq[] newArray(int size) {
			return new zzagq[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes only an empty header, none of the fields the Firebase Auth class writes.
		SafeParcelWriter.finishObjectHeader(dest, SafeParcelWriter.beginObjectHeader(dest));
	}
}
