/*
 * Robolectric tests that drive the account, settings, consent and purchase screens through their
 * own views and then check the outcome in shared preferences, toasts, view visibility and the auth
 * and billing objects. Small helpers wrap findViewById for clicking, typing, visibility and text,
 * and signedUp creates an account through the sign-up form so that most tests start from a
 * signed-in profile. Asynchronous results are awaited by passing a condition to Screens.settle and
 * asserting the boolean it returns, and settleToast does this for the latest toast text. The
 * notification toggle, purchase restore and purchase update listeners are also called directly
 * with hand-built task or billing results, which reaches failure and empty paths the screens do
 * not produce on their own.
 */
package com.fenvirix.fishrecipes

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.ui.NotificationToggleListener
import app.ui.PurchaseRestoreListener
import app.ui.PurchaseUpdateListener
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.google.android.gms.tasks.Tasks
import com.google.firebase.auth.EmailAuthProvider
import com.google.firebase.auth.FirebaseAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.IOException

/** Account, settings, consent and purchase: UserProfileActivity, SettingsActivity, ConsentActivity, PurchaseActivity. */
@RunWith(RobolectricTestRunner::class)
class AccountTest {
    /**
     * A getter, so each access asks Robolectric for the current application instead of keeping one
     * captured when the test object was built.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Mode 0 is MODE_PRIVATE; the tests use this to seed and read the named preferences files that
     * the auth, messaging, ads and consent layers write.
     */
    private fun store(name: String) = app.getSharedPreferences(name, 0)
    /**
     * performClick returns true only when a click listener ran, so clicking a view that has no
     * handler fails the test right here.
     */
    private fun click(a: Activity, id: Int) = assertTrue(a.findViewById<View>(id).performClick())
    private fun type(a: Activity, id: Int, text: String) = a.findViewById<EditText>(id).setText(text)
    private fun shown(a: Activity, id: Int) = a.findViewById<View>(id).visibility == View.VISIBLE
    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()
    /**
     * Null when no toast has been shown since Robolectric last reset its toast record.
     */
    private fun toast(): String? = ShadowToast.getTextOfLatestToast()?.toString()
    /**
     * Waits until the latest toast reads exactly s; on failure the message includes the toast that
     * was actually seen.
     */
    private fun settleToast(s: String) = assertTrue("toast $s, got ${toast()}", Screens.settle { toast() == s })

    /** An account made through the screen's own sign-up form, then left signed in. */
    private fun signedUp(name: String = "Ann", email: String = "ann@fish.example", password: String = "secret1"): UserProfileActivity {
        val p = Screens.launch(UserProfileActivity::class.java)
        type(p, R.id.accountnameEdittext, name)
        type(p, R.id.accountemailEdittext, email)
        type(p, R.id.accountpasswordEdittext, password)
        click(p, R.id.signupButton)
        // Sign-up is asynchronous, so the helper waits until the main preferences hold the entered
        // display name before handing the still-open profile screen back.
        assertTrue(Screens.settle { Screens.prefs().getString("displayname", "") == name })
        return p
    }

    @Test
    fun profileSignUpSignOutAndSignIn() {
        val p = signedUp()
        assertEquals("ann@fish.example", Screens.prefs().getString("email", ""))
        // Sign-up also stores a default photo address in preferences alongside the email.
        assertEquals("https://dishes-api.example/images/default.jpg", Screens.prefs().getString("photourl", ""))
        assertEquals("Ann", text(p, R.id.profilenameTextview))
        // Signed in: the sign-out button and verify-email link are visible and the signed-out
        // panel is hidden.
        assertTrue(shown(p, R.id.signoutButton) && shown(p, R.id.verifyemaillin) && !shown(p, R.id.signedoutLinearlayout))

        // Sign-out clears the auth user and the stored email at once, without waiting, and swaps
        // the panels back.
        click(p, R.id.signoutButton)
        assertEquals(null, FirebaseAuth.getInstance().currentUser)
        assertEquals("", Screens.prefs().getString("email", ""))
        assertTrue(shown(p, R.id.signedoutLinearlayout) && !shown(p, R.id.signoutButton))

        type(p, R.id.accountemailEdittext, "ann@fish.example")
        type(p, R.id.accountpasswordEdittext, "wrong1")
        // A wrong password puts the auth layer's error text into a toast and leaves the stored
        // email empty; only the correct password fills it again.
        click(p, R.id.loginButton)
        settleToast("The password is invalid or the user does not have a password.")
        assertEquals("", Screens.prefs().getString("email", ""))
        type(p, R.id.accountpasswordEdittext, "secret1")
        click(p, R.id.loginButton)
        assertTrue(Screens.settle { Screens.prefs().getString("email", "") == "ann@fish.example" })
        assertEquals("Ann", Screens.prefs().getString("displayname", ""))
        assertFalse(shown(p, R.id.signedoutLinearlayout))
    }

    @Test
    fun forgottenPasswordChecksTheMailThenSendsTheReset() {
        val p = signedUp()
        click(p, R.id.signoutButton)
        click(p, R.id.forgotTextview)
        assertTrue(p.dialog1.isShowing)
        val field = p.dialog1.findViewById<EditText>(R.id.emailEdittext)
        val send = p.dialog1.findViewById<View>(R.id.sendButton)
        // Each invalid entry (empty, no '@', and a domain with no dot) must give its own message
        // while the dialog stays open, so these inputs never start a request.
        for ((entered, said) in listOf("" to R.string.enter_email, "ann.fish.example" to R.string.enter_valid_email, "ann@fish" to R.string.enter_valid_email)) {
            field.setText(entered)
            send.performClick()
            assertEquals(p.getString(said), toast())
            assertTrue(p.dialog1.isShowing)
        }
        // A well-formed address with no account passes the checks: the dialog closes and the
        // progress view shows, then the request fails with the generic error and the progress view
        // hides again.
        field.setText("bob@fish.example")
        send.performClick()
        assertFalse(p.dialog1.isShowing)
        assertTrue(shown(p, R.id.progressView))
        settleToast(p.getString(R.string.something_went_wrong))
        assertFalse(shown(p, R.id.progressView))

        // The same dialog object is reused, so field and send still point at its views; with the
        // signed-up address the reset is sent and the auth preferences file records the address
        // under resetMails.
        click(p, R.id.forgotTextview)
        field.setText("ann@fish.example")
        send.performClick()
        settleToast(p.getString(R.string.reset_link_sent))
        assertEquals(setOf("ann@fish.example"), store("firebase_auth_stand_in").getStringSet("resetMails", null))
    }

    @Test
    fun nameAndPasswordChangeBehindReauthentication() {
        val p = signedUp()
        // Sending the verification mail records the address under verificationMails and hides the
        // verify link.
        click(p, R.id.verifyemaillin)
        settleToast(p.getString(R.string.verification_mail_sent))
        assertEquals(setOf("ann@fish.example"), store("firebase_auth_stand_in").getStringSet("verificationMails", null))
        assertFalse(shown(p, R.id.verifyemaillin))

        // The edit panel stays hidden until the user reauthenticates through dialog2.
        assertFalse(shown(p, R.id.editLinearlayout))
        click(p, R.id.signinButton)
        assertTrue(p.dialog2.isShowing && shown(p, R.id.progressView))
        p.dialog2.findViewById<View>(R.id.cancelButton)!!.performClick()
        // Cancelling dialog2 also hides the progress view that opening it had shown.
        assertFalse(p.dialog2.isShowing || shown(p, R.id.progressView))

        click(p, R.id.signinButton)
        val password = p.dialog2.findViewById<EditText>(R.id.passwordEdittext)!!
        password.setText("wrong1")
        p.dialog2.findViewById<View>(R.id.okButton)!!.performClick()
        settleToast(p.getString(R.string.something_went_wrong))
        // A wrong password gives the generic error toast, keeps dialog2 open and the edit panel
        // hidden.
        assertTrue(p.dialog2.isShowing && !shown(p, R.id.editLinearlayout))
        password.setText("secret1")
        p.dialog2.findViewById<View>(R.id.okButton)!!.performClick()
        // The correct password reveals the edit panel, hides the sign-in button, dialog2 and the
        // progress view, and greets with the welcome string, a space and the display name.
        assertTrue(Screens.settle { shown(p, R.id.editLinearlayout) })
        assertFalse(p.dialog2.isShowing || shown(p, R.id.signinButton) || shown(p, R.id.progressView))
        assertEquals(p.getString(R.string.welcome) + " Ann", toast())

        type(p, R.id.newnameEdittext, "Annie")
        click(p, R.id.changenameButton)
        // The new name is written to preferences and shown on the profile name view.
        assertTrue(Screens.settle { Screens.prefs().getString("displayname", "") == "Annie" })
        assertEquals("Annie", text(p, R.id.profilenameTextview))
        type(p, R.id.newpasswordEdittext, "abc")
        click(p, R.id.changepasswordButton)
        // A three-character password is refused by the auth layer, and its message, which names a
        // six-character minimum, is shown unchanged as the toast.
        settleToast("The given password is invalid. [ Password should be at least 6 characters ]")
        type(p, R.id.newpasswordEdittext, "secret2")
        click(p, R.id.changepasswordButton)
        settleToast(p.getString(R.string.account_updated))
        // Reauthenticating with the new password proves the change reached the auth user itself,
        // not only the screen.
        val reauth = FirebaseAuth.getInstance().currentUser!!.reauthenticate(EmailAuthProvider.getCredential("ann@fish.example", "secret2"))
        assertTrue(Screens.settle { reauth.isComplete } && reauth.isSuccessful)
    }

    @Test
    fun profileOffersMyRecipesAndMyRecipeImagesOnlySignedIn() {
        val out = Screens.launch(UserProfileActivity::class.java)
        // A signed-out profile hides both buttons; after sign-up each must be visible and open its
        // own screen.
        assertFalse(shown(out, R.id.myrecipesButton) || shown(out, R.id.myphotosButton))
        val p = signedUp()
        for ((id, screen) in listOf(R.id.myrecipesButton to MyRecipesGridActivity::class.java, R.id.myphotosButton to MyRecipeImagesActivity::class.java)) {
            assertTrue(shown(p, id))
            click(p, id)
            val next = Screens.open(Screens.started(p)!!)
            assertEquals(screen, next.javaClass)
            // A fixed settle of 500 between iterations lets the screen just opened run before the
            // next click.
            Screens.settle(500)
        }
    }

    @Test
    fun notificationToggleUnsubscribesThenSubscribes() {
        Screens.prefs().edit().putString("lang", "en").commit()
        // Seeds English and an existing subscription to the English recipe topic, so the screen
        // starts showing ON.
        store("firebase_messaging_stand_in").edit().putStringSet("topics", setOf("fishrecipes_recipe_en")).commit()
        val s = Screens.launch(SettingsActivity::class.java)
        val topics = { store("firebase_messaging_stand_in").getStringSet("topics", null)!! }
        assertEquals("ON", text(s, R.id.notificationstatusTextview))
        // Two taps: first to OFF with notification pref 1 and the topic removed, then back to ON
        // with pref 0 and the topic added; during each, the progress bar shows and the row is not
        // clickable.
        for ((status, pref, subscribed) in listOf(Triple("OFF", 1, false), Triple("ON", 0, true))) {
            click(s, R.id.notificationLinearlayout)
            assertTrue(shown(s, R.id.progressBar) && !s.notificationLinearlayout.isClickable)
            assertTrue(Screens.settle { text(s, R.id.notificationstatusTextview) == status })
            assertEquals(subscribed, "fishrecipes_recipe_en" in topics())
            assertEquals(pref, Screens.prefs().getInt("notification", 2))
            assertTrue(!shown(s, R.id.progressBar) && s.notificationLinearlayout.isClickable)
        }
        // A failed token task (no network) ends either way with the toggle usable and the status kept.
        for (mode in 0..1) {
            s.progressBar.visibility = View.VISIBLE
            s.notificationLinearlayout.isClickable = false
            // The busy state is set by hand before each call; mode 0 and mode 1 both receive a
            // task failed with an IOException.
            NotificationToggleListener(s, Screens.prefs().edit(), mode).onComplete(Tasks.forException<String>(IOException("offline")))
            assertTrue(!shown(s, R.id.progressBar) && s.notificationLinearlayout.isClickable)
            assertEquals("ON", text(s, R.id.notificationstatusTextview))
        }
    }

    @Test
    fun themeChoiceRestartsHomeWithThatTheme() {
        val s = Screens.launch(SettingsActivity::class.java)
        s.findViewById<View>(R.id.themeradio2).performClick() // a radio button toggles without a click listener
        // Selection 2 is stored, settings finishes itself and starts home, which writes DarkTheme
        // into the 'theme' preference.
        assertEquals(2, Screens.prefs().getInt("theme_selection", 0))
        assertTrue(s.isFinishing)
        val home = Screens.open(Screens.started(s)!!) as HomeActivity
        assertEquals(1, home.themeMode)
        assertEquals(R.style.DarkTheme, Screens.prefs().getInt("theme", 0))
        val again = Screens.launch(SettingsActivity::class.java)
        // A new settings screen checks its radio from the stored selection.
        assertEquals(R.id.themeradio2, again.findViewById<android.widget.RadioGroup>(R.id.themeRadiogroup).checkedRadioButtonId)
    }

    @Test
    fun themeSelectionZeroFollowsTheSystemOneLightTwoDark() {
        // Each case sets the night qualifier, stores a selection and removes 'theme' so home must
        // resolve it again; for example selection 0 with night gives DarkTheme while selection 1
        // with night stays AppTheme.
        for ((selection, night, theme) in listOf(Triple(0, false, R.style.AppTheme), Triple(0, true, R.style.DarkTheme),
                Triple(1, true, R.style.AppTheme), Triple(2, false, R.style.DarkTheme))) {
            RuntimeEnvironment.setQualifiers(if (night) "night" else "notnight")
            Screens.prefs().edit().putInt("theme_selection", selection).remove("theme").commit()
            Screens.launch(HomeActivity::class.java)
            assertEquals("selection $selection night $night", theme, Screens.prefs().getInt("theme", 0))
        }
    }

    @Test
    fun settingsOpensLanguageAndConsent() {
        val s = Screens.launch(SettingsActivity::class.java)
        click(s, R.id.languageLinearlayout)
        // Each row starts its screen; the check reads the class name of the started component.
        assertEquals(LanguageActivity::class.java.name, Screens.started(s)!!.component!!.className)
        click(s, R.id.privacyLinearlayout)
        assertEquals(ConsentActivity::class.java.name, Screens.started(s)!!.component!!.className)
    }

    @Test
    fun consentFormThenAdsStartAndPremiumLeadsToPurchase() {
        val c = Screens.launch(ConsentActivity::class.java)
        (c.application as AppOpenAd).adsAllowed = 0
        store("mobile_ads_stand_in").edit().clear().commit()
        store("ump_consent_stand_in").edit().putInt("consent_status", 0).commit()
        click(c, R.id.consentButton)
        // Right after the click the ads are not yet initialized; they are only after settling, so
        // initialization happens later than the click.
        assertFalse(store("mobile_ads_stand_in").getBoolean("initialized", false))
        assertTrue(Screens.settle { store("mobile_ads_stand_in").getBoolean("initialized", false) })
        // Afterwards the consent file holds status 3 and the application's adsAllowed flag is 1.
        assertEquals(3, store("ump_consent_stand_in").getInt("consent_status", 0))
        assertEquals(1, (c.application as AppOpenAd).adsAllowed)

        click(c, R.id.premiumButton)
        val purchase = Screens.open(Screens.started(c)!!)
        assertTrue(purchase is PurchaseActivity)
    }

    @Test
    fun purchaseScreenShowsTheStoreUnavailableAndUserStaysUnpaid() {
        val p = Screens.launch(PurchaseActivity::class.java)
        // With billing unavailable the status text appears, while the progress dialog and the host
        // layout stay hidden.
        assertTrue(Screens.settle { shown(p, R.id.billingstatusTextview) })
        assertFalse(p.progressDialog.isShowing || shown(p, R.id.hostRelativelayout))
        // Buying shows no_network at once, but restore shows it only after settling, so the toast
        // record is reset between the two to tell them apart.
        click(p, R.id.monthlyButton)
        assertEquals(p.getString(R.string.no_network), toast())
        ShadowToast.reset()
        click(p, R.id.restoreButton)
        settleToast(p.getString(R.string.no_network))
        assertEquals(0, Screens.prefs().getInt("premiumuser", 0))
    }

    @Test
    fun restoreWithoutRecordsAndUpdatesWithoutAPaidPurchaseLeaveTheUserUnpaid() {
        val p = Screens.launch(PurchaseActivity::class.java)
        Screens.settle(300)
        val ok = BillingResult.newBuilder().setResponseCode(BillingResponseCode.OK).build()
        // No subscription: the listener asks the billing client for one-time purchases (kind 1), which finds none.
        PurchaseRestoreListener(Screens.prefs().edit(), p, 0).onQueryPurchasesResponse(ok, emptyList<Purchase>())
        settleToast(p.getString(R.string.sub_no_records))
        // The default of -1 means the assertion passes only if 0 was actually written, not merely
        // absent.
        assertEquals(0, Screens.prefs().getInt("premiumuser", -1))

        // A purchase parsed from JSON with an empty signature, whose state reads as PENDING, as
        // the assertion below checks.
        val pending = Purchase("{\"orderId\":\"GPA.1\",\"packageName\":\"${p.packageName}\",\"productId\":\"recipes_inapp\"," +
            "\"purchaseTime\":1,\"purchaseState\":4,\"purchaseToken\":\"t1\",\"acknowledged\":false}", "")
        val updates = PurchaseUpdateListener(p)
        // A cancelled update with a null list must be tolerated; an OK update that holds only the
        // pending purchase must still leave premiumuser at 0.
        updates.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingResponseCode.USER_CANCELED).build(), null)
        updates.onPurchasesUpdated(ok, listOf(pending))
        assertEquals(Purchase.PurchaseState.PENDING, pending.purchaseState)
        assertEquals(0, Screens.prefs().getInt("premiumuser", 0))
    }
}
