/*
 * Checks that ParcelCreator, chosen by a numeric kind, decodes SafeParcel blocks into the matching
 * classes: 7 Credential, 8 Session, 9 Span, 10 Contact, 17 Message and 28 Extras. Each test writes
 * fields inside block(), which frames and rewinds the parcel, and then decodes it through read().
 * The cases cover id-to-field mapping in any order, nested parcelables, lists and bundles, skipped
 * unknown ids, defaults for absent fields, a length mismatch, and newArray. Robolectric provides a
 * working Parcel and Bundle on the JVM.
 */
package app.parcel;

import static com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.*;
import static org.junit.Assert.*;

import android.os.Bundle;
import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import auth.Event;
import auth.Message;
import payload.Extras;
import user.Contact;
import user.Credential;
import user.Group;
import user.Profile;
import user.Session;
import user.Span;

@RunWith(RobolectricTestRunner.class)
public class ParcelCreatorTest {
	/** One field-tagged block written with the served SafeParcelWriter, rewound for reading. */
	private static Parcel block(Consumer<Parcel> fields) {
		Parcel p = Parcel.obtain();
		// beginObjectHeader writes the header with a placeholder length and returns where it
		// starts; finishObjectHeader fills in the length of everything written in between.
		int start = beginObjectHeader(p);
		fields.accept(p);
		finishObjectHeader(p, start);
		// Without rewinding, createFromParcel would start reading at the end of the written data.
		p.setDataPosition(0);
		return p;
	}

	private static Object read(int kind, Parcel p) {
		return new ParcelCreator(kind).createFromParcel(p);
	}

	/**
	 * Later tests read CRED's first argument as uid, its second as provider and its fifth as
	 * account.
	 */
	private static final Credential CRED = new Credential("u1", "password", null, null, "a@b.c", null, true, null);

	@Test
	public void flatFieldsGoToTheirConstructorRoles() {
		Credential c = (Credential) read(7, block(p -> {
			// Id 8 comes first, so fields are matched by id, not by their place in the block.
			writeString(p, 8, "pw", false); writeString(p, 1, "u1", false); writeString(p, 2, "google.com", false);
			writeString(p, 3, "acct", false); writeString(p, 4, "link", false); writeString(p, 5, "at", false);
			writeString(p, 6, "rt", false); writeBoolean(p, 7, true);
		}));
		// The ids map as 1 uid, 2 provider, 3 account, 4 emailLink, 5 accessToken, 6 refreshToken,
		// 7 emailVerified and 8 password.
		assertEquals(List.of("u1", "google.com", "at", "link", "acct", "rt", "pw"),
				List.of(c.uid, c.provider, c.accessToken, c.emailLink, c.account, c.refreshToken, c.password));
		assertTrue(c.emailVerified);
	}

	@Test
	public void nestedObjectsDecodeThroughTheirCreators() {
		Profile profile = new Profile(new ArrayList<>(List.of(new Event(42L, "b", "t", "l"))), null);
		// Session reads id 2 as credentialData, id 3 as key and id 12 as profileData.
		Session s = (Session) read(8, block(p -> {
			writeParcelable(p, 2, CRED, 0, false); writeString(p, 3, "app", false); writeParcelable(p, 12, profile, 0, false);
		}));
		assertEquals("a@b.c", s.credentialData.account);
		assertEquals(42L, s.profileData.events.get(0).date);

		// This goes three levels deep: the Contact holds the Session built above, which holds
		// CRED, so the uid check passes through every nested creator.
		Contact c = (Contact) read(10, block(p -> {
			writeParcelable(p, 2, new Group("g", "d", null, null, null), 0, false);
			writeString(p, 3, "title", false); writeParcelable(p, 5, s, 0, false);
		}));
		assertEquals("g", c.group.title);
		assertEquals("title", c.title);
		assertEquals("app", c.session.key);
		assertEquals("u1", c.session.credentialData.uid);
	}

	@Test
	public void typedListStringListAndBundle() {
		Session s = (Session) read(8, block(p -> {
			// The two CRED copies under id 5 become accounts, and the strings under id 6 become
			// events.
			writeTypedList(p, 5, List.of(CRED, CRED), false); writeStringList(p, 6, List.of("password", "phone"), false);
		}));
		assertEquals(2, s.accounts.size());
		assertEquals("password", s.accounts.get(1).provider);
		assertEquals(List.of("password", "phone"), s.events);

		Bundle b = new Bundle();
		b.putString("topic", "fish");
		Extras e = (Extras) read(28, block(p -> writeBundle(p, 2, b, false)));
		assertEquals("fish", e.dataBundle.getString("topic"));
	}

	@Test
	public void unknownIdsAreSkipped() {
		Message m = (Message) read(17, block(p -> {
			// Message maps neither id 3 nor id 99, so both are skipped using the size in their
			// field headers; id 4 still reaches url and key stays null.
			writeString(p, 3, "unused", false); writeLong(p, 99, 7L); writeString(p, 4, "url", false);
		}));
		assertEquals("url", m.url);
		assertNull(m.key);
	}

	@Test
	public void absentFieldsKeepTheirDefaults() {
		// Only id 10 is present, so the other object fields stay null; a Credential block with no
		// fields leaves emailVerified false.
		Session s = (Session) read(8, block(p -> writeBoolean(p, 10, true)));
		assertTrue(s.enrollment);
		assertNull(s.active);
		assertNull(s.credentialData);
		assertFalse(((Credential) read(7, block(p -> { }))).emailVerified);
	}

	@Test
	public void blockEndingElsewhereThanItsHeaderSaysFails() {
		Parcel p = block(q -> { writeLong(q, 1, 1L); writeLong(q, 2, 2L); });
		// The length word follows the 4-byte header word and is rewritten 4 smaller. Each long
		// field takes 12 bytes (a 4-byte tag plus 8), so 24 becomes 20 and the second field ends
		// past the declared end, which the reader reports as ParseException.
		p.setDataPosition(4);
		int size = p.readInt();
		p.setDataPosition(4);
		p.writeInt(size - 4);
		p.setDataPosition(0);
		assertThrows(SafeParcelReader.ParseException.class, () -> read(9, p));
	}

	@Test
	public void spanSurvivesItsOwnWriter() {
		Parcel p = Parcel.obtain();
		// Span writes itself without block(), and kind 9 must read that form back as the same
		// start and end.
		new Span(1718000000123L, 1718000000456L).writeToParcel(p, 0);
		p.setDataPosition(0);
		Span s = (Span) read(9, p);
		assertEquals(List.of(1718000000123L, 1718000000456L), List.of(s.start, s.end));
	}

	@Test
	public void newArrayHasTheKindsType() {
		// newArray must return an array of the kind's own class; kind 99, mapped to no class
		// above, gives common.Fallback[].
		assertEquals(Session[].class, new ParcelCreator(8).newArray(2).getClass());
		assertEquals(Extras[].class, new ParcelCreator(28).newArray(1).getClass());
		assertEquals(common.Fallback[].class, new ParcelCreator(99).newArray(1).getClass());
	}
}
