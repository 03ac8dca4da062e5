// Stand-in for user.Session, the name the release build gave to Firebase Auth's signed-in user (DefaultFirebaseUser:
// token data, user info, app name, tenant, provider infos, providers, version, anonymous flag, metadata, new-user
// flag, credential, multi-factor infos). Decoded by app.parcel.ParcelCreator kind 8; it carries only what that
// constructor is given, and writeToParcel writes the same field-tagged block with the served SafeParcelWriter.
package user;

import android.os.Parcel;
import android.os.Parcelable;
import app.parcel.ParcelCreator;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.internal.firebase_auth_api.zzafm;
import com.google.android.gms.internal.firebase_auth_api.zzafp;
import java.util.ArrayList;

public final class Session implements Parcelable {
	public static final Parcelable.Creator<Session> CREATOR = new ParcelCreator(8);

	public final zzafm sessionData;
	public final Credential credentialData;
	public final String key;
	public final String provider;
	public final ArrayList<Credential> accounts;
	public final ArrayList<String> events;
	public final String language;
	public final Boolean active;
	public final Span currentEvents;
	public final boolean enrollment;
	public final auth.Details options;
	public final Profile profileData;
	public final ArrayList<zzafp> mfa;

	public Session(zzafm sessionData, Credential credentialData, String key, String provider, ArrayList<Credential> accounts, ArrayList<String> events, String language, Boolean active, Span currentEvents, boolean enrollment, auth.Details options, Profile profileData, ArrayList<zzafp> mfa) {
		this.sessionData = sessionData;
		this.credentialData = credentialData;
		this.key = key;
		this.provider = provider;
		this.accounts = accounts;
		this.events = events;
		this.language = language;
		this.active = active;
		this.currentEvents = currentEvents;
		this.enrollment = enrollment;
		this.options = options;
		this.profileData = profileData;
		this.mfa = mfa;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		int start = SafeParcelWriter.beginObjectHeader(dest);
		SafeParcelWriter.writeParcelable(dest, 1, sessionData, flags, false);
		SafeParcelWriter.writeParcelable(dest, 2, credentialData, flags, false);
		SafeParcelWriter.writeString(dest, 3, key, false);
		SafeParcelWriter.writeString(dest, 4, provider, false);
		SafeParcelWriter.writeTypedList(dest, 5, accounts, false);
		SafeParcelWriter.writeStringList(dest, 6, events, false);
		SafeParcelWriter.writeString(dest, 7, language, false);
		SafeParcelWriter.writeBooleanObject(dest, 8, active, false);
		SafeParcelWriter.writeParcelable(dest, 9, currentEvents, flags, false);
		SafeParcelWriter.writeBoolean(dest, 10, enrollment);
		SafeParcelWriter.writeParcelable(dest, 11, options, flags, false);
		SafeParcelWriter.writeParcelable(dest, 12, profileData, flags, false);
		SafeParcelWriter.writeTypedList(dest, 13, mfa, false);
		SafeParcelWriter.finishObjectHeader(dest, start);
	}
}
