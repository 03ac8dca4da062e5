// Stand-in for the field-tagged parcel reader that the release build merged into the app under the name
// reader.ParcelReader: com.google.android.gms.common.internal.safeparcel.SafeParcelReader (play-services-basement),
// with the argument order the merged code uses. Each call hands on to the served reader; nothing of the format is
// rewritten here.
package reader;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class ParcelReader {
	private ParcelReader() {
	}

	/** Checks the object header and returns the end position of the block. */
	public static int readHeader(Parcel parcel) {
		return SafeParcelReader.validateObjectHeader(parcel);
	}

	public static String readString(int header, Parcel parcel) {
		return SafeParcelReader.createString(parcel, header);
	}

	public static boolean readBoolean(int header, Parcel parcel) {
		return SafeParcelReader.readBoolean(parcel, header);
	}

	public static Boolean readBooleanObject(int header, Parcel parcel) {
		return SafeParcelReader.readBooleanObject(parcel, header);
	}

	public static int readInt(int header, Parcel parcel) {
		return SafeParcelReader.readInt(parcel, header);
	}

	public static long readLong(int header, Parcel parcel) {
		return SafeParcelReader.readLong(parcel, header);
	}

	public static Bundle readBundle(int header, Parcel parcel) {
		return SafeParcelReader.createBundle(parcel, header);
	}

	public static ArrayList<String> readStringList(int header, Parcel parcel) {
		return SafeParcelReader.createStringList(parcel, header);
	}

	// The merged code passes raw CREATOR fields; the result type follows the variable it is assigned to.
	@SuppressWarnings("unchecked")
	public static <T> T readParcelable(Parcel parcel, int header, Parcelable.Creator creator) {
		return (T) SafeParcelReader.createParcelable(parcel, header, creator);
	}

	@SuppressWarnings("unchecked")
	public static <T> ArrayList<T> readTypedList(Parcel parcel, int header, Parcelable.Creator creator) {
		return SafeParcelReader.createTypedList(parcel, header, creator);
	}

	public static void skipField(int header, Parcel parcel) {
		SafeParcelReader.skipUnknownField(parcel, header);
	}

	public static void checkEnd(int end, Parcel parcel) {
		SafeParcelReader.ensureAtEnd(parcel, end);
	}
}
