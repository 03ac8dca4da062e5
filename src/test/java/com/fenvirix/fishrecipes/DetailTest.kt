/*
 * Robolectric tests for the recipe detail screen, its user photos and comments, and the stored
 * favourite detail, run against the backend object exposed as Screens.backend, whose data and
 * recorded requests the tests read. detail builds the intent DetailActivity expects (url, id, lang
 * and an empty pageTitle), waits for the first ingredient row unless told not to, and drains the
 * activity starts made while loading so later checks see only their own. Row helpers look up
 * recycler rows by adapter position and scroll until a row with matching text is found. Outcomes
 * are checked in the preference block lists, the FavoriteDatabase cache and shopping list, the
 * backend's reports and data, toasts, and the latest dialog.
 */
package com.fenvirix.fishrecipes

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface.BUTTON_POSITIVE
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.FavoriteDatabase
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.net.URL

/** Recipe detail, its photos and comments, and the favourite detail. */
@RunWith(RobolectricTestRunner::class)
class DetailTest {
    /**
     * A getter, so each access returns the current test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Read through a getter each time; tests use its reports list and data object.
     */
    private val backend get() = Screens.backend
    private val ingredients = R.id.ingredientsRecyclerview
    private val comments = R.id.commentsRecyclerview
    private val msg = R.id.commentmsgTextview
    private fun str(id: Int) = app.getString(id)
    /**
     * A new editor on each call; callers commit it themselves.
     */
    private fun edit() = Screens.prefs().edit()

    /**
     * Every test runs in English, which both the detail url and the expected strings rely on.
     */
    @Before
    fun lang() = edit().putString("lang", "en").commit().let { }

    /**
     * The detail address: the hbrecipes2 string resource in the path, then the id and lang=en; the
     * same string is the key under which FavoriteDatabase caches the response.
     */
    private fun url(id: String) =
        "https://dishes.example/" + str(R.string.hbrecipes2) + "/commoncodes/searchdetails4.php?id=$id&lang=en"

    private fun detail(id: String, wait: Boolean = true): DetailActivity {
        val i = Intent(app, DetailActivity::class.java).putExtra("url", url(id)).putExtra("id", id).putExtra("lang", "en")
        val a = Screens.launch(DetailActivity::class.java, i.putExtra("pageTitle", ""))
        // With wait false the caller handles screens that never show ingredients, such as a failed
        // or blocked recipe.
        if (wait) assertTrue(Screens.settle { row(a, ingredients, 0) != null })
        drain(a)
        return a
    }

    /**
     * The email is stored before launching so the comments list loads as that user, which decides
     * whose pending comments and delete buttons appear.
     */
    private fun comments(email: String): CommentsActivity {
        edit().putString("email", email).commit()
        val a = Screens.launch(CommentsActivity::class.java, Intent(app, CommentsActivity::class.java).putExtra("recipeid", "1"))
        assertTrue(Screens.settle { a.progressView().visibility == View.GONE })
        return a
    }

    /**
     * Null when the position has no view holder yet, for example when it is not laid out or is
     * scrolled off.
     */
    private fun row(a: Activity, list: Int, pos: Int): View? =
        a.findViewById<RecyclerView>(list).findViewHolderForAdapterPosition(pos)?.itemView

    /** The row of [list] whose [id] shows [text], scrolled into view. */
    private fun rowWith(a: Activity, list: Int, id: Int, text: String): View {
        for (i in 0 until count(a, list)) {
            a.findViewById<RecyclerView>(list).scrollToPosition(i)
            assertTrue(Screens.settle { row(a, list, i) != null })
            if (row(a, list, i)!!.findViewById<TextView>(id).text.toString() == text) return row(a, list, i)!!
        }
        throw AssertionError("no row $text")
    }

    /**
     * The !! fails the test if the recycler has no adapter yet.
     */
    private fun count(a: Activity, list: Int) = a.findViewById<RecyclerView>(list).adapter!!.itemCount
    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()
    private fun text(d: Dialog, id: Int) = d.findViewById<TextView>(id).text.toString()
    private fun click(a: Activity, id: Int) = a.findViewById<View>(id).performClick()
    /**
     * All texts under the window's decor view, as collected by Screens.texts.
     */
    private fun shown(a: Activity) = Screens.texts(a.window.decorView)
    private fun startedName(a: Activity) = Screens.started(a)!!.component!!.className
    /**
     * Share goes through a chooser, so the started intent carries the real share intent in
     * EXTRA_INTENT, and the shared text is read from that.
     */
    private fun shared(a: Activity) = Screens.started(a)!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)
    private fun printGoesToPurchase(a: Activity) {
        click(a, R.id.printButton)
        assertEquals(PurchaseActivity::class.java.name, startedName(a))
        assertEquals(str(R.string.purchase_to_use), toast())
    }
    /**
     * Keeps calling Screens.started until it returns null, so that starts queued while loading do
     * not answer a later startedName check.
     */
    private fun drain(a: Activity) { while (Screens.started(a) != null) Unit }
    private fun pref(key: String) = Screens.prefs().getString(key, null)
    private fun toast() = ShadowToast.getTextOfLatestToast()
    private fun dialog() = ShadowDialog.getLatestDialog()
    /**
     * The screens use both framework and AppCompat AlertDialogs, whose getButton methods differ,
     * so the cast picks the right one; a zero settle follows the click.
     */
    private fun positive(d: Dialog) = when (d) {
        is android.app.AlertDialog -> d.getButton(BUTTON_POSITIVE)
        else -> (d as androidx.appcompat.app.AlertDialog).getButton(BUTTON_POSITIVE)
    }.performClick().also { Screens.settle(0) }

    @Test
    fun homeRecommendedRowOpensRecipeCachesItAndAsksForRating() {
        // With ratevar 3 the detail screen asks for a rating; accepting it sets ratevar to 0.
        edit().putInt("ratevar", 3).commit()
        val home = Screens.launch(HomeActivity::class.java)
        // The home feed gets a longer 6000 wait before its first recommended row exists.
        assertTrue(Screens.settle(6000) { row(home, R.id.reciperecommendRecyclerview, 0) != null })
        drain(home)
        row(home, R.id.reciperecommendRecyclerview, 0)!!.performClick()
        val intent = Screens.started(home)!!
        val a = Screens.open(intent) as DetailActivity
        assertTrue(Screens.settle { row(a, ingredients, 0) != null })
        // The detail screen caches the raw response under its url; the first data row there must
        // carry the id the home row passed in.
        val recipe = JSONObject(a.prefs().getValue(intent.getStringExtra("url"))).getJSONArray("data").getJSONObject(0)
        assertEquals(intent.getStringExtra("id"), recipe.getString("id"))
        assertEquals(recipe.getString("title"), text(a, R.id.detailtitleTextview))
        assertTrue(shown(a).contains(recipe.getJSONArray("ingredients").getString(0)))
        assertEquals(str(R.string.would_you_rate), text(dialog(), android.R.id.message))
        positive(dialog())
        assertEquals(0, Screens.prefs().getInt("ratevar", 1))
    }

    @Test
    fun cachedCopyShownFirstAndChangedResponseStoredForNextTime() {
        val db = FavoriteDatabase(app)
        // Reads the live response, renames its title and stores it as the cached copy for recipe
        // 2's url.
        val cached = JSONObject(URL(url("2")).readText()).apply { getJSONArray("data").getJSONObject(0).put("title", "Old Cod") }
        db.update(url("2"), cached.toString())
        val a = detail("2", wait = false)
        assertEquals("Old Cod", text(a, R.id.detailtitleTextview))
        // The cached title shows at once; the fresh response, which differs, then replaces the
        // cache while the screen keeps the old title.
        assertTrue(Screens.settle { db.getValue(url("2")).contains("Baked Cod") })
        assertEquals("Old Cod", text(a, R.id.detailtitleTextview))
    }

    @Test
    fun unreachableRecipeShowsRetryThatReopensIt() {
        // Id 999 fails to load, so an error dialog appears; its positive button finishes the
        // screen and starts a new DetailActivity with the same url and id.
        val a = detail("999", wait = false)
        assertTrue(Screens.settle { dialog()?.isShowing == true })
        positive(dialog())
        assertTrue(a.isFinishing)
        val again = Screens.started(a)!!
        assertEquals(DetailActivity::class.java.name, again.component!!.className)
        assertEquals(url("999"), again.getStringExtra("url"))
        assertEquals("999", again.getStringExtra("id"))
    }

    @Test
    fun nutritionFactsAndShare() {
        val a = detail("1")
        click(a, R.id.nutritionButton)
        assertEquals("1 g", text(dialog(), R.id.titem8))
        click(a, R.id.shareButton)
        // The shared text is the title, a newline, then the detail url.
        assertEquals("Grilled Salmon\n" + url("1"), shared(a))
    }

    @Test
    fun printSendsUnpaidUserToPurchase() = printGoesToPurchase(detail("1"))

    /**
     * Picks a reason radio, types feedback and submits, then waits for a recorded reportbug.php
     * request whose msg is the radio's label, a space and the feedback, with this recipe's id.
     */
    private fun report(radio: Int, id: String): DetailActivity {
        val a = detail(id)
        click(a, R.id.reportButton)
        dialog().findViewById<RadioGroup>(R.id.radioGroup1).check(radio)
        dialog().findViewById<EditText>(R.id.feedback).setText("too salty")
        val sent = "msg=" + dialog().findViewById<TextView>(radio).text + " too salty"
        positive(dialog())
        assertTrue(Screens.settle { backend.reports.any { it.startsWith("reportbug.php") && it.contains(sent) && it.contains("id=$id") } })
        return a
    }

    @Test
    fun reportRecipeBlocksByRadioAndGoesHome() {
        // radio4 blocks the recipe, kept as a comma-wrapped list ',4,', and sends the user home;
        // radio6 appends 5 and also blocks the author in the '|name|' form; radio5 only reports,
        // with no block and no navigation.
        val a = report(R.id.radio4, "4")
        assertEquals(",4,", pref("blockedListRecipe"))
        assertEquals(HomeActivity::class.java.name, startedName(a))
        report(R.id.radio6, "5")
        assertEquals(",4,5,", pref("blockedListRecipe"))
        assertEquals("|Chef Trout|", pref("blockedListAuthor"))
        assertNull(Screens.started(report(R.id.radio5, "6")))
        assertEquals(",4,5,", pref("blockedListRecipe"))
    }

    @Test
    fun blockedAuthorsOtherRecipeIsNotShown() {
        // Recipe 5's report blocks its author, so opening recipe 3 finishes the screen without
        // ever filling its title.
        report(R.id.radio6, "5")
        val other = detail("3", wait = false)
        assertTrue(Screens.settle { other.isFinishing })
        assertEquals("", text(other, R.id.detailtitleTextview))
    }

    @Test
    fun ingredientTickGoesToShoppingList() {
        val a = detail("2")
        val db = FavoriteDatabase(app)
        val r = row(a, ingredients, 0)!!
        val ingredient = r.findViewById<TextView>(R.id.ingredientTextview).text.toString()
        // A tap adds the ingredient to the shopping list table for recipe 2, shows a tick image
        // and offers a snackbar action that opens the shopping list; a second tap removes the
        // entry and the tick.
        r.performClick()
        assertEquals(1, db.countEntries("2", ingredient))
        assertNotNull(r.findViewById<ImageView>(R.id.ingredientImageview).drawable)
        val action = com.google.android.material.R.id.snackbar_action
        assertTrue(Screens.settle { a.window.decorView.findViewById<View>(action) != null })
        a.window.decorView.findViewById<View>(action).performClick()
        assertEquals(ShoppinglistActivity::class.java.name, startedName(a))
        r.performClick()
        assertEquals(0, db.countEntries("2", ingredient))
        assertNull(r.findViewById<ImageView>(R.id.ingredientImageview).drawable)
    }

    @Test
    fun photosListPreviewAndReport() {
        val a = detail("1")
        // Recipe 1 lists exactly one user photo.
        assertEquals(1, count(a, R.id.photosRecyclerview))
        val r = rowWith(a, R.id.photosRecyclerview, R.id.nameTextview, "Anna")
        // Tapping the photo opens a preview dialog.
        r.findViewById<View>(R.id.photoImageview).performClick()
        assertNotNull(dialog().findViewById<View>(R.id.previewImageview))
        r.findViewById<View>(R.id.reportImageview).performClick()
        // Confirming the photo report stores ',1,' in blockedListPhoto, toasts success and goes
        // home, and a fresh detail of recipe 1 then lists no photos.
        positive(dialog())
        assertEquals(",1,", pref("blockedListPhoto"))
        assertEquals(str(R.string.report_success), toast())
        assertEquals(HomeActivity::class.java.name, startedName(a))
        assertEquals(0, count(detail("1"), R.id.photosRecyclerview))
    }

    @Test
    fun addPhotoUploadsAndPostsIt() {
        val a = detail("3")
        click(a, R.id.addphotoButton)
        // Without a stored email the button only shows the sign-in toast; with one it opens a
        // picker for a result.
        assertEquals(str(R.string.signin_to_add_photo), toast())
        edit().putString("email", "pic@example.com").putString("displayname", "Pic \"P\" & Co").commit()
        click(a, R.id.addphotoButton)
        val pick = shadowOf(a).nextStartedActivityForResult
        val uri = Uri.parse("content://media/picked/1")
        // The picked content uri is given three bytes so the upload has a stream to read.
        shadowOf(app.contentResolver).registerInputStream(uri, byteArrayOf(1, 2, 3).inputStream())
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(uri))
        assertTrue(Screens.settle(5000) { toast() == str(R.string.photo_uploaded) })
        val all = backend.data.getJSONArray("userPhotos")
        val p = all.getJSONObject(all.length() - 1)
        assertEquals("3", p.getString("recipeId"))
        // The stored name has double quotes turned into single quotes and '&' into 'and'.
        assertEquals("Pic 'P' and Co", p.getString("name"))
        assertTrue(p.getString("url").startsWith("https://static-assets.example/uploads/"))
        // Once the upload is posted the progress bar is gone.
        assertEquals(View.GONE, a.progressBar.visibility)
    }

    @Test
    fun commentsListedFromDetailAndPosted() {
        val d = detail("1")
        edit().putString("email", "tom@example.com").commit()
        click(d, R.id.commentsButton)
        val a = Screens.open(Screens.started(d)!!) as CommentsActivity
        assertTrue(Screens.settle { a.progressView().visibility == View.GONE })
        rowWith(a, comments, msg, "Lovely and easy.")
        val n = count(a, comments)
        click(a, R.id.sendButton)
        // An empty message is refused with type_something.
        assertEquals(str(R.string.type_something), toast())
        // The posted text is rewritten before it is listed: '&' to 'and', double quotes to single
        // and '@' to 'at', while the newline stays; the field is cleared and the list grows by
        // one.
        a.messageEdittext.setText("Tom & \"Jerry\"\nmail@home")
        click(a, R.id.sendButton)
        assertEquals("", a.messageEdittext.text.toString())
        assertTrue(Screens.settle { count(a, comments) == n + 1 })
        rowWith(a, comments, msg, "Tom and 'Jerry'\nmailathome")
    }

    @Test
    fun pendingAndRejectedCommentsExplainedOnTap() {
        val a = comments("ben@example.com")
        // For this user the list holds a pending and a rejected comment, and tapping each status
        // repeats it as a toast; another user's view lacks 'Waiting for review.'.
        for (s in listOf(R.string.comment_pending, R.string.comment_rejected)) {
            rowWith(a, comments, R.id.commentstatusTextview, str(s)).performClick()
            assertEquals(str(s), toast())
        }
        assertFalse(shown(comments("anna@example.com")).contains("Waiting for review."))
    }

    @Test
    fun deleteOwnComment() {
        val a = comments("del+x@example.com")
        a.messageEdittext.setText("delete me")
        click(a, R.id.sendButton)
        // Waits until the post has finished and a row is listed before deleting; the delete
        // removes the row from the screen and the text from the backend's comments.
        assertTrue(Screens.settle { a.progressView().visibility == View.GONE && count(a, comments) > 0 })
        rowWith(a, comments, msg, "delete me").findViewById<View>(R.id.commentdeleteImageview).performClick()
        assertTrue(Screens.settle { !shown(a).contains("delete me") })
        assertFalse(backend.data.getJSONArray("comments").toString().contains("delete me"))
    }

    /**
     * Reporting finishes the comments screen and starts it again; the helper opens that new screen
     * and waits until its list has loaded.
     */
    private fun reportComment(a: CommentsActivity, text: String, radio: Int): CommentsActivity {
        rowWith(a, comments, msg, text).findViewById<View>(R.id.commentreportImageview).performClick()
        dialog().findViewById<RadioGroup>(R.id.radioGroup1).check(radio)
        positive(dialog())
        assertTrue(a.isFinishing)
        val again = Screens.open(Screens.started(a)!!) as CommentsActivity
        assertTrue(Screens.settle { again.progressView().visibility == View.GONE })
        return again
    }

    @Test
    fun reportCommentBlocksItOrItsAuthor() {
        val b = reportComment(comments("tom+r@example.com"), "Lovely and easy.", R.id.radio0)
        // radio0 hides the one comment, recorded as ',1|1' in blockedList, while the rest of the
        // list stays.
        assertEquals(",1|1", pref("blockedList"))
        assertFalse(shown(b).contains("Lovely and easy."))
        rowWith(b, comments, msg, "Added dill, great.")
        assertEquals(str(R.string.report_success), toast())
        val c = reportComment(b, "Added dill, great.", R.id.radio2)
        // radio2 appends ',12' and sends a communityreport2.php request with id 2 and the
        // signed-in email, after which that comment is hidden too.
        assertEquals(",1|1,12", pref("blockedList"))
        assertTrue(Screens.settle { backend.reports.any { it.startsWith("communityreport2.php") && it.contains("id=2") && it.contains("email=tom+r@example.com") } })
        assertFalse(shown(c).contains("Added dill, great."))
    }

    @Test
    fun favoriteDetailShowsStoredRecipeWithNutritionShareAndPrint() {
        // Favourite fields keep line breaks as '<br>'; the screen shows them as newlines, and the
        // eighth nutrition value, '8', lands in titem8.
        FavoriteDatabase(app).addFavorite(7, "Pike Soup", "https://static-assets.example/images/pike.png", "30 min",
            "pike<br>leek", "boil<br>serve", "2", "300", "1<br>2<br>3<br>4<br>5<br>6<br>7<br>8")
        val i = Intent(app, FavoriteDetailActivity::class.java).putExtra("id", "7")
        val a = Screens.launch(FavoriteDetailActivity::class.java, i)
        assertTrue(shown(a).containsAll(listOf("Pike Soup", "pike\nleek", "boil\nserve")))
        click(a, R.id.nutritionButton)
        assertEquals("8", text(dialog(), R.id.titem8))
        click(a, R.id.shareButton)
        // A favourite's shared text is just its title, with no url.
        assertEquals("Pike Soup", shared(a))
        printGoesToPurchase(a)
    }
}
