/*
 * Rebuilds app objects from an Android Parcel. The kind fixed at construction chooses both the
 * array type and the decoding path. Kinds 0, 1, 5, 6 and the fallback hand the Parcel to the
 * target's own constructor. Kinds 2 to 4 read untagged values in a fixed order. Kinds 7 to 28 read
 * tagged blocks through SafeParcelReader, and several of them read nested values through other
 * types' CREATORs, so one outer read can descend into credentials, sessions, groups, events and
 * labels. newArray and createFromParcel use the same kind numbers and must stay in step.
 */
package app.parcel;

import user.Account;
import user.Span;
import user.Token;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.firebase_auth_api.zzafm;
import com.google.android.gms.internal.firebase_auth_api.zzafp;
import com.google.android.gms.internal.firebase_auth_api.zzagq;
import com.google.android.gms.internal.firebase_auth_api.zzags;
import com.google.android.material.datepicker.p_2;
import com.google.android.material.timepicker.g_2;

import java.util.ArrayList;

import dialog.DialogDismissListener;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import auth.Event;
import auth.Attachment;
import auth.Label;
import auth.Media;
import auth.Details;
import auth.Note;
import auth.Link;
import auth.Message;
import auth.Empty;
import auth.Pair;
import auth.Settings;
import auth.Reminder;
import auth.Alarm;

// One creator shared by several parcelable types; kind selects the type.
public final class ParcelCreator implements Parcelable.Creator {
	/**
	 * Selects the target type in both methods. Any value outside 0 to 28, including negatives,
	 * routes to common.Fallback. The field is final, so one instance always produces the same
	 * type.
	 */
	public final int kind;
	
	/**
	 * Accepts any int without checking. An out-of-range value is not rejected here; both switches
	 * send it to the fallback branch.
	 */
	public ParcelCreator(int value) {
		kind = value;
	}
	/**
	 * Returns an array whose element type matches what createFromParcel builds for the same kind;
	 * for example, kind 13 gives Token[size]. A negative size throws NegativeArraySizeException
	 * when the array is created. If the kind numbers here drift from those in createFromParcel,
	 * storing a created object into the returned array would throw ArrayStoreException.
	 */
	@Override
	public final Object[] newArray(int size) {
		switch (kind) {
			case 0: return new Chunk[size];
			case 1: return new model.Entry[size];
			case 2: return new com.google.android.material.datepicker.c_2[size];
			case 3: return new com.google.android.material.datepicker.DateValidatorPointForward[size];
			case 4: return new p_2[size];
			case 5: return new DialogDismissListener[size];
			case 6: return new g_2[size];
			case 7: return new user.Credential[size];
			case 8: return new user.Session[size];
			case 9: return new Span[size];
			case 10: return new user.Contact[size];
			case 11: return new user.Group[size];
			case 12: return new user.Profile[size];
			case 13: return new Token[size];
			case 14: return new Account[size];
			case 15: return new Note[size];
			case 16: return new Link[size];
			case 17: return new Message[size];
			case 18: return new auth.Event[size];
			case 19: return new auth.Attachment[size];
			case 20: return new auth.Label[size];
			case 21: return new auth.Media[size];
			case 22: return new Pair[size];
			case 23: return new Settings[size];
			case 24: return new Empty[size];
			case 25: return new Details[size];
			case 26: return new auth.Reminder[size];
			case 27: return new Alarm[size];
			case 28: return new payload.Extras[size];
			
			
			
			// Same catch-all as in createFromParcel, so an unknown kind yields
			// common.Fallback[size] rather than an exception.
			default: return new common.Fallback[size];
		}
	}
	
	/**
	 * Reads one object starting at the Parcel's current position, and each kind's read layout must
	 * match what that type's writer emits. For kinds 7 to 28, ensureAtEnd after the loop checks
	 * that reading stopped exactly at the block end. This keeps a parent block's position correct
	 * when this method runs as a nested read.
	 */
	@Override
	public final Object createFromParcel(Parcel data) {
		switch (kind) {
			// For kinds 0, 1, 5 and 6, the type's own constructor reads its layout from the
			// Parcel; nothing is read here.
			case 0: {
				return new Chunk(data);
			}
			case 1: {
				return new model.Entry(data);
			}
			// Fixed-order, untagged layout: three p_2 values, a CalendarConstraints.DateValidator,
			// then an int, with no header or field ids. The writer must emit exactly this
			// sequence. Each parcelable is loaded with its own class's loader.
			case 2: {
				p_2 start = data.readParcelable(p_2.class.getClassLoader());
				p_2 end = data.readParcelable(p_2.class.getClassLoader());
				p_2 current = data.readParcelable(p_2.class.getClassLoader());
				com.google.android.material.datepicker.CalendarConstraints.DateValidator options = data.readParcelable(com.google.android.material.datepicker.CalendarConstraints.DateValidator.class.getClassLoader());
				int flag = data.readInt();
				
				// The constructor takes the validator before current, so the read order (start,
				// end, current, validator) differs from the argument order. Swapping either the
				// reads or the arguments would put values in the wrong fields.
				return new com.google.android.material.datepicker.c_2(start, end, options, current, flag);
			}
			case 3: {
				// The single long is passed to DateValidatorPointForward.from, which builds the
				// validator from that point value; no Parcel constructor is involved.
				return com.google.android.material.datepicker.DateValidatorPointForward.from(data.readLong());
			}
			case 4: {
				// Java evaluates arguments left to right, so the first int in the Parcel becomes
				// the first argument of p_2.a and the second int becomes the second.
				return p_2.a(data.readInt(), data.readInt());
			}
			case 5: {
				return new DialogDismissListener(data);
			}
			case 6: {
				return new g_2(data);
			}
			case 7: {
				String provider = null, uid = null, account = null, password = null, email_link = null, access_token = null, refresh_token = null;
				boolean email_verified = false;
				
				// Tagged format. readHeader returns the end position of this object's block, and
				// each field starts with a header int. Casting it to char keeps the low 16 bits as
				// the field id, and SafeParcelReader gets the full header so it can find the field's
				// size. Fields may come in any order. If an id repeats, the last value wins.
				// Absent fields keep their initial null, false or 0.
				int size = SafeParcelReader.validateObjectHeader(data); while (data.dataPosition() < size) { int header = data.readInt();
					// Id mapping: 1 uid, 2 provider, 3 account, 4 email_link, 5 access_token, 6
					// refresh_token, 7 email_verified, 8 password. Any other id is skipped by its
					// size, so a block with extra fields still decodes.
					switch ((char) header) { case 1: { uid = SafeParcelReader.createString(data, header); break; } case 2: { provider = SafeParcelReader.createString(data, header); break; } case 3: { account = SafeParcelReader.createString(data, header); break; } case 4: { email_link = SafeParcelReader.createString(data, header); break; } case 5: { access_token = SafeParcelReader.createString(data, header); break; } case 6: { refresh_token = SafeParcelReader.createString(data, header); break; } case 7: { email_verified = SafeParcelReader.readBoolean(data, header); break; } case 8: { password = SafeParcelReader.createString(data, header); break; } default: { SafeParcelReader.skipUnknownField(data, header); break; } } } SafeParcelReader.ensureAtEnd(data, size);
				
					// Arguments follow the constructor's order, not the id order. access_token (id
					// 5) comes third and account (id 3) fifth, so a change to either list needs a
					// check against the other.
					return new user.Credential(uid, provider, access_token, email_link, account, refresh_token, email_verified, password);
			}
			
			
			
			case 8: {
				// Session block whose fields may themselves be tagged blocks. Decoding recurses
				// through the CREATORs of user.Credential, Span, Details, user.Profile, zzafm and
				// zzafp.
				zzafm session_data = null; user.Credential credential_data = null; user.Profile profile_data = null;
				String key = null, provider = null, language = null;
				// active is a Boolean rather than a boolean, so it stays null when id 8 is absent
				// and a caller can tell missing from false. enrollment (id 10) is primitive and
				// falls back to false.
				Boolean active = null;
				Span current_events = null;
				ArrayList<user.Credential> accounts = null; ArrayList < String > events = null; ArrayList < zzafp > mfa = null;
				Details options = null; boolean enrollment = false;
				
				int size = SafeParcelReader.validateObjectHeader(data); while (data.dataPosition() < size) { int header = data.readInt();
					// Ids 5 and 13 are typed lists, each element built with the given CREATOR, and
					// id 6 is a list of strings. An absent list reaches the constructor as null,
					// not as an empty list.
					switch ((char) header) { case 1: { session_data = SafeParcelReader.createParcelable(data, header, zzafm.CREATOR); break; } case 2: { credential_data = SafeParcelReader.createParcelable(data, header, user.Credential.CREATOR); break; } case 3: { key = SafeParcelReader.createString(data, header); break; } case 4: { provider = SafeParcelReader.createString(data, header); break; } case 5: { accounts = SafeParcelReader.createTypedList(data, header, user.Credential.CREATOR); break; } case 6: { events = SafeParcelReader.createStringList(data, header); break; } case 7: { language = SafeParcelReader.createString(data, header); break; } case 8: { active = SafeParcelReader.readBooleanObject(data, header); break; } case 9: { current_events = SafeParcelReader.createParcelable(data, header, Span.CREATOR); break; } case 10: { enrollment = SafeParcelReader.readBoolean(data, header); break; } case 11: { options = SafeParcelReader.createParcelable(data, header, Details.CREATOR); break; } case 12: { profile_data = SafeParcelReader.createParcelable(data, header, user.Profile.CREATOR); break; } case 13: { mfa = SafeParcelReader.createTypedList(data, header, zzafp.CREATOR); break; } default: { SafeParcelReader.skipUnknownField(data, header); break; } } } SafeParcelReader.ensureAtEnd(data, size);
				
				// Arguments are passed in id order 1 to 13, so each position lines up directly
				// with its case in the switch.
				return new user.Session(session_data, credential_data, key, provider, accounts, events, language, active, current_events, enrollment, options, profile_data, mfa);
			}
			
			
			
			case 9: {
				int size = SafeParcelReader.validateObjectHeader(data);
				// Both bounds default to 0 when their id is missing. For example, a block holding
				// only id 1 with value 500 yields Span(500, 0).
				long start = 0, end = 0;
				
				while (data.dataPosition() < size) { int header = data.readInt();
					switch ((char) header) { case 1: { start = SafeParcelReader.readLong(data, header); break; } case 2: { end = SafeParcelReader.readLong(data, header); break; } default: { SafeParcelReader.skipUnknownField(data, header); break; } } } SafeParcelReader.ensureAtEnd(data, size);
				
				return new Span(start, end);
			}
			case 10: {
				// Contact block with nested lists of auth.Event and Label, a nested user.Group and
				// a nested user.Session. Decoding one contact can therefore pull in a whole group
				// and session tree.
				Details media = null;
				user.Session session = null;
				
				// The list named attachments holds Label entries, read with Label.CREATOR under id
				// 6.
				ArrayList < auth.Event > events = null; user.Group group = null; ArrayList < Label > attachments = null;
				String title = null;
				
				int size = SafeParcelReader.validateObjectHeader(data); while (data.dataPosition() < size) { int header = data.readInt();
					switch ((char) header) { case 1: { events = SafeParcelReader.createTypedList(data, header, auth.Event.CREATOR); break; } case 2: { group = SafeParcelReader.createParcelable(data, header, user.Group.CREATOR); break; } case 3: { title = SafeParcelReader.createString(data, header); break; } case 4: { media = SafeParcelReader.createParcelable(data, header, Details.CREATOR); break; } case 5: { session = SafeParcelReader.createParcelable(data, header, user.Session.CREATOR); break; } case 6: { attachments = SafeParcelReader.createTypedList(data, header, Label.CREATOR); break; } default: { SafeParcelReader.skipUnknownField(data, header); break; } } } SafeParcelReader.ensureAtEnd(data, size);
				
					// Arguments follow id order 1 to 6: events, group, title, media, session,
					// attachments.
					return new user.Contact(events, group, title, media, session, attachments);
			}
			case 11: {
				// Group block: 1 title, 2 description, 3 events, 4 Label list, 5 session. Each
				// field missing from the block reaches the constructor as null.
				String title = null, description = null;
				ArrayList < auth.Event > events = null; ArrayList < Label > attachments = null;
				user.Session session = null;
				
				int size = SafeParcelReader.validateObjectHeader(data); while (data.dataPosition() < size) { int header = data.readInt();
					switch ((char) header) { case 1: { title = SafeParcelReader.createString(data, header); break; } case 2: { description = SafeParcelReader.createString(data, header); break; } case 3: { events = SafeParcelReader.createTypedList(data, header, auth.Event.CREATOR); break; } case 4: { attachments = SafeParcelReader.createTypedList(data, header, Label.CREATOR); break; } case 5: { session = SafeParcelReader.createParcelable(data, header, user.Session.CREATOR); break; } default: { SafeParcelReader.skipUnknownField(data, header); break; } } } SafeParcelReader.ensureAtEnd(data, size);
				
					return new user.Group(title, description, events, attachments, session);
			}
			case 12: {
				// Profile block with only two list fields, ids 1 and 2. A block with neither still
				// decodes, giving a Profile with both lists null.
				ArrayList < auth.Event > events = null;
				ArrayList < Label > attachments = null;
				
				int size = SafeParcelReader.validateObjectHeader(data); while (data.dataPosition() < size) { int header = data.readInt();
					switch ((char) header) { case 1: { events = SafeParcelReader.createTypedList(data, header, auth.Event.CREATOR); break; } case 2: { attachments = SafeParcelReader.createTypedList(data, header, Label.CREATOR); break; } default: { SafeParcelReader.skipUnknownField(data, header); break; } } } SafeParcelReader.ensureAtEnd(data, size);
				
					return new user.Profile(events, attachments);
			}
			
			
			
			case 13: {
				// Token block: 1 uid, 2 provider, 3 email_verified. Ids 1 and 2 match kind 7, but
				// id 3 is a boolean here and a string there, so the two block layouts are not
				// interchangeable.
				String uid = null, provider = null;
				boolean email_verified = false;
				
				int size = SafeParcelReader.validateObjectHeader(data); while (data.dataPosition() < size) { int header = data.readInt();
					switch ((char) header) { case 1: { uid = SafeParcelReader.createString(data, header); break; } case 2: { provider = SafeParcelReader.createString(data, header); break; } case 3: { email_verified = SafeParcelReader.readBoolean(data, header); break; } default: { SafeParcelReader.skipUnknownField(data, header); break; } } } SafeParcelReader.ensureAtEnd(data, size);
				
				return new Token(uid, provider, email_verified);
			}
			
			case 14: {
				// Account block nesting a session (id 1), a Token (id 2) and Details (id 3). Each
				// is decoded with its own CREATOR inside this block's bounds.
				user.Session session = null;
				Token token = null;
				Details media = null;
				
				int size = SafeParcelReader.validateObjectHeader(data); while (data.dataPosition() < size) { int header = data.readInt();
					switch ((char) header) { case 1: { session = SafeParcelReader.createParcelable(data, header, user.Session.CREATOR); break; } case 2: { token = SafeParcelReader.createParcelable(data, header, Token.CREATOR); break; } case 3: { media = SafeParcelReader.createParcelable(data, header, Details.CREATOR); break; } default: { SafeParcelReader.skipUnknownField(data, header); break; } } } SafeParcelReader.ensureAtEnd(data, size);
				
				return new Account(session, token, media);
			}
			case 15: {
				// Note block with a single string at id 1. Every other id is skipped, and an empty
				// block yields Note(null).
				String text = null;
				
				int size = SafeParcelReader.validateObjectHeader(data); while (data.dataPosition() < size) { int header = data.readInt();
					switch ((char) header) { case 1: { text = SafeParcelReader.createString(data, header); break; } default: { SafeParcelReader.skipUnknownField(data, header); break; } } } SafeParcelReader.ensureAtEnd(data, size);
				
				return new Note(text);
			}
			case 16: {
				// Ids 1 and 2 map to url then label, the same order the constructor takes them.
				String url = null, label = null;
				
				int size = SafeParcelReader.validateObjectHeader(data); while (data.dataPosition() < size) { int header = data.readInt();
					switch ((char) header) {  case 1: { url = SafeParcelReader.createString(data, header); break; } case 2: { label = SafeParcelReader.createString(data, header); break; } default: { SafeParcelReader.skipUnknownField(data, header); break; } } } SafeParcelReader.ensureAtEnd(data, size);
				
					return new Link(url, label);
			}
			case 17: {
				// Message ids are 1, 2, 4, 5 and 6. Id 3 has no case, so a field with id 3 falls
				// to the default branch and is skipped rather than read.
				String key = null, value = null, url = null, location = null;
				boolean unread = false;
				
				int size = SafeParcelReader.validateObjectHeader(data); while (data.dataPosition() < size) { int header = data.readInt();
					switch ((char) header) {  case 1: { key = SafeParcelReader.createString(data, header); break; } case 2: { value = SafeParcelReader.createString(data, header); break; } case 4: { url = SafeParcelReader.createString(data, header); break; } case 5: { unread = SafeParcelReader.readBoolean(data, header); break; } case 6: { location = SafeParcelReader.createString(data, header); break; } default: { SafeParcelReader.skipUnknownField(data, header); break; } } } SafeParcelReader.ensureAtEnd(data, size);
				
					// The constructor order key, value, url, location, unread differs from the id
					// order, where unread (id 5) comes before location (id 6).
					return new Message(key, value, url, location, unread);
			}
			case 18: {
				// Event block: 1 body, 2 text, 3 date as a long, 4 label. date defaults to 0 when
				// absent.
				long date = 0;
				String body = null;
				String text = null;
				String label = null;
				
				int size = SafeParcelReader.validateObjectHeader(data); while (data.dataPosition() < size) { int header = data.readInt();
					switch ((char) header) { case 1: { body = SafeParcelReader.createString(data, header); break; } case 2: { text = SafeParcelReader.createString(data, header); break; } case 3: { date = SafeParcelReader.readLong(data, header); break; } case 4: { label = SafeParcelReader.createString(data, header); break; } default: { SafeParcelReader.skipUnknownField(data, header); break; } } } SafeParcelReader.ensureAtEnd(data, size);
				
					// The constructor takes date first even though it is id 3, so argument order
					// and id order differ.
					return new auth.Event(date, body, text, label);
			}
			case 19: {
				String url = null;
				
				int size = SafeParcelReader.validateObjectHeader(data); while (data.dataPosition() < size) { int header = data.readInt();
					switch ((char) header) {  case 1: { url = SafeParcelReader.createString(data, header); break; } default: { SafeParcelReader.skipUnknownField(data, header); break; } } } SafeParcelReader.ensureAtEnd(data, size);
				
					return new auth.Attachment(url);
			}
			case 20: {
				long interval = 0;
				zzagq time = null;
				String date = null;
				String body = null;
				
				int size = SafeParcelReader.validateObjectHeader(data); while (data.dataPosition() < size) { int header = data.readInt();
					// The cases are written in the order 3, 2, 1, 4, but a switch matches by
					// value, so their order does not change which field is read.
					switch ((char) header) {  case 3: { interval = SafeParcelReader.readLong(data, header); break; } case 2: { date = SafeParcelReader.createString(data, header); break; } case 1: { body = SafeParcelReader.createString(data, header); break; } case 4: { time = SafeParcelReader.createParcelable(data, header, zzagq.CREATOR); break; } default: { SafeParcelReader.skipUnknownField(data, header); break; } } } SafeParcelReader.ensureAtEnd(data, size);
				
					// Arguments are in id order: body (1), date (2), interval (3), time (4).
					return new auth.Label(body, date, interval, time);
			}
			case 21: {
				String text = null;
				String label = null;
				
				int size = SafeParcelReader.validateObjectHeader(data); while (data.dataPosition() < size) { int header = data.readInt();
					switch ((char) header) {  case 1: { text = SafeParcelReader.createString(data, header); break; } case 2: { label = SafeParcelReader.createString(data, header); break; } default: { SafeParcelReader.skipUnknownField(data, header); break; } } } SafeParcelReader.ensureAtEnd(data, size);
				
					return new auth.Media(text, label);
			}
			case 22: {
				// Pair block has no case for id 1; its fields start at id 2, and any id 1 field is
				// skipped.
				String key = null, value = null;
				
				// Both access flags default to false when id 4 or id 5 is missing.
				boolean default_access = false, owner_access = false;
				
				int size = SafeParcelReader.validateObjectHeader(data); while (data.dataPosition() < size) { int header = data.readInt();
					switch ((char) header) {  case 2: { key = SafeParcelReader.createString(data, header); break; } case 3: { value = SafeParcelReader.createString(data, header); break; } case 4: { default_access = SafeParcelReader.readBoolean(data, header); break; } case 5: { owner_access = SafeParcelReader.readBoolean(data, header); break; } default: { SafeParcelReader.skipUnknownField(data, header); break; } } } SafeParcelReader.ensureAtEnd(data, size);
				
					return new auth.Pair(key, value, default_access, owner_access);
			}
			case 23: {
				// Settings block with ten fields, ids 1 to 10: strings, two booleans (ids 5 and 7)
				// and one int (id 9).
				String id = null;
				String type = null, value = null, drag_target = null;
				int presentation = 0;
				
				String clock_preference = null, day_preference = null, format_preference = null;
				boolean show_day_of_week = false, show_weeks = false;
				
				int size = SafeParcelReader.validateObjectHeader(data);
				// Loops until the position reaches the block end returned by validateObjectHeader.
				// Each read or skip advances past one whole field.
				while (data.dataPosition() < size) {
					int header = data.readInt();
					
					switch ((char) header) {
						case 1: { id = SafeParcelReader.createString(data, header); break; }
						case 2: { type = SafeParcelReader.createString(data, header); break; }
						case 3: { value = SafeParcelReader.createString(data, header); break; }
						case 4: { drag_target = SafeParcelReader.createString(data, header); break; }
						case 5: { show_day_of_week = SafeParcelReader.readBoolean(data, header); break; }
						case 6: { day_preference = SafeParcelReader.createString(data, header); break; }
						case 7: { show_weeks = SafeParcelReader.readBoolean(data, header); break; }
						case 8: { clock_preference = SafeParcelReader.createString(data, header); break; }
						// This is the only integer field decoded in this method through
						// SafeParcelReader.readInt. It defaults to 0 when absent.
						case 9: { presentation = SafeParcelReader.readInt(data, header); break; }
						case 10: { format_preference = SafeParcelReader.createString(data, header); break; }
						default: { SafeParcelReader.skipUnknownField(data, header); break; }
					}
				} SafeParcelReader.ensureAtEnd(data, size);
				
				// Arguments are passed in id order 1 to 10.
				return new auth.Settings(id, type, value, drag_target, show_day_of_week, day_preference, show_weeks, clock_preference, presentation, format_preference);
			}
			case 24: {
				// No field is kept, yet each one is still skipped so that the position walks to
				// the block end. Without the loop, a non-empty block would fail the ensureAtEnd
				// check, or a parent read would be left out of position.
				int size = SafeParcelReader.validateObjectHeader(data); while (data.dataPosition() < size) { SafeParcelReader.skipUnknownField(data, data.readInt()); } SafeParcelReader.ensureAtEnd(data, size);
				
				// The result carries no data taken from the Parcel.
				return new Empty();
			}
			case 25: {
				// Details block with seven fields: strings at ids 1 to 3 and 5 to 7, and a nested
				// zzags parcelable at id 4.
				String key = null, body = null, uid = null, date = null, address = null, phone = null, image = null;
				zzags information = null;
				
				int size = SafeParcelReader.validateObjectHeader(data);
				while (data.dataPosition() < size)
				{
					int header = data.readInt();
					
					switch ((char) header)
					{
						case 1: { key = SafeParcelReader.createString(data, header); break; }
						case 2: { body = SafeParcelReader.createString(data, header); break; }
						case 3: { uid = SafeParcelReader.createString(data, header); break; }
						case 4: { information = SafeParcelReader.createParcelable(data, header, zzags.CREATOR); break; }
						case 5: { date = SafeParcelReader.createString(data, header); break; }
						case 6: { address = SafeParcelReader.createString(data, header); break; }
						case 7: { phone = SafeParcelReader.createString(data, header); break; }
						default: { SafeParcelReader.skipUnknownField(data, header); break; }
					}
				}
				SafeParcelReader.ensureAtEnd(data, size);
				
				// Arguments follow id order 1 to 7, so information sits fourth, between uid and
				// date.
				return new Details(key, body, uid, information, date, address, phone);
			}
			case 26: {
				// Reminder block: latitude and longitude arrive as strings at ids 3 and 4, not as
				// numbers. repeat (id 5) defaults to false.
				String text = null;
				String preference = null;
				String latitude = null;
				String longitude = null;
				
				boolean repeat = false;
				
				int size = SafeParcelReader.validateObjectHeader(data);
				while (data.dataPosition() < size)
				{
					int header = data.readInt();
					
					switch ((char) header)
					{
						case 1: { text = SafeParcelReader.createString(data, header); break; }
						case 2: { preference = SafeParcelReader.createString(data, header); break; }
						case 3: { latitude = SafeParcelReader.createString(data, header); break; }
						case 4: { longitude = SafeParcelReader.createString(data, header); break; }
						case 5: { repeat = SafeParcelReader.readBoolean(data, header); break; }
						default: { SafeParcelReader.skipUnknownField(data, header); break; }
					}
				} SafeParcelReader.ensureAtEnd(data, size);
				
				return new auth.Reminder(text, preference, latitude, longitude, repeat);
			}
			case 27: {
				// Alarm block with a single string at id 1, laid out like the Note block of kind
				// 15.
				String text = null;
				
				int size = SafeParcelReader.validateObjectHeader(data);
				while (data.dataPosition() < size)
				{
					int header = data.readInt();
					
					switch ((char) header)
					{
						case 1: { text = SafeParcelReader.createString(data, header); break; }
						default: { SafeParcelReader.skipUnknownField(data, header); break; }
					}
				} SafeParcelReader.ensureAtEnd(data, size);
				
				return new Alarm(text);
			}
			case 28: {
				// Only id 2 is read, as a Bundle. Id 1 and any other id are skipped, and an absent
				// id 2 leaves the Bundle null.
				Bundle data_bundle = null;
				
				int size = SafeParcelReader.validateObjectHeader(data);
				while (data.dataPosition() < size) {
					int header = data.readInt();
					
					switch ((char) header) { case 2: { data_bundle = SafeParcelReader.createBundle(data, header); break; }
						default: { SafeParcelReader.skipUnknownField(data, header); break; } } } SafeParcelReader.ensureAtEnd(data, size);
				
				return new payload.Extras(data_bundle);
			}
			
			
			
			// Any kind not listed, including negatives and values above 28, hands the Parcel to
			// common.Fallback's constructor.
			default: {
				return new common.Fallback(data);
			}
		}
	}
}
