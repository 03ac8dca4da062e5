/*
 * Exercises the screens for user-written recipes: detail, own-recipes grid, editor and photo list.
 * They run against Screens.backend, whose data JSON holds the userRecipes and userPhotos arrays
 * that the screens read and change. Tests seed rows into those arrays, set the "email" pref the
 * screens compare with each row's email, launch a screen and then check both the views and the
 * arrays. The helpers use Screens.settle to wait: detail until the ingredients text is filled,
 * started until an intent is started, and rows until the list has children.
 */
package com.fenvirix.fishrecipes

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.ui.FavoriteDatabase
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The user's own recipes: detail, grid, editor and photos. */
@RunWith(RobolectricTestRunner::class)
class MyRecipesTest {
    /**
     * A getter, so each use gets the application of the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** A user recipe of [email] put into the stand-in's data, as if posted before. */
    private fun seed(id: String, email: String) {
        // Every field is a string. Ingredients, directions and the eight nutrition values are
        // joined with <br>, the form the editor test shows being turned into lines and fields.
        Screens.backend.data.getJSONArray("userRecipes").put(JSONObject().put("id", id).put("recipename", "pie $id")
            .put("imageurl", "https://static-assets.example/images/t.png").put("duration", "5 min")
            .put("ingredients", "cod<br>salt").put("directions", "Fry<br>Eat").put("servings", "2").put("calories", "100")
            .put("nutritionalfacts", "100 kcal<br>-<br>3 g<br>-<br>-<br>-<br>-<br>-").put("email", email)
            .put("authorName", "T").put("authorImageUrl", "https://static-assets.example/images/t.png").put("favorites", "0"))
    }

    /**
     * Gives null once no row has that id, which the delete tests rely on.
     */
    private fun stored(id: String): JSONObject? {
        val all = Screens.backend.data.getJSONArray("userRecipes")
        return (0 until all.length()).map { all.getJSONObject(it) }.firstOrNull { it.getString("id") == id }
    }

    private fun detail(id: String, email: String): MyRecipeDetailActivity {
        // The email pref is set before launch because it decides whether the owner buttons show.
        Screens.prefs().edit().putString("email", email).commit()
        val i = Intent(app, MyRecipeDetailActivity::class.java).putExtra("id", id).putExtra("pageTitle", "")
            .putExtra("url", "https://api.dishes.example/fishrecipes/commoncodes/myrecipedetail2.php?id=$id")
        val a = Screens.launch(MyRecipeDetailActivity::class.java, i)
        // The ingredients text fills only after the recipe has loaded, so a detail returned from
        // here is ready to use.
        assertTrue(Screens.settle { a.findViewById<TextView>(R.id.ingredientsTextview).text.isNotEmpty() })
        return a
    }

    private fun click(a: Activity, id: Int) = a.findViewById<View>(id).performClick()
    private fun toast() = ShadowToast.getTextOfLatestToast()
    /**
     * Asks Screens.started until it gives an intent and returns that intent, or null if none was
     * started.
     */
    private fun started(a: Activity): Intent? { var i: Intent? = null; Screens.settle { i = Screens.started(a); i != null }; return i }

    private fun rows(a: Activity, list: Int): RecyclerView {
        val r = a.findViewById<RecyclerView>(list)
        // Each try measures the list and lays it out at 1080 by 1920, so that rows get created as
        // children.
        assertTrue(Screens.settle { r.measure(0, 0); r.layout(0, 0, 1080, 1920); r.childCount > 0 })
        return r
    }

    @Test
    fun detailShowsRecipeWithNutritionAndShare() {
        val a = detail("1", "")
        // The <br> lists are shown one item per line.
        assertTrue(Screens.texts(a.window.decorView).containsAll(listOf("Grandma's Fish Pie", "haddock\npotato\nmilk")))
        click(a, R.id.nutritionButton)
        val d = ShadowDialog.getLatestDialog()
        // Nutrition items show the stored value, and "-" for an empty one.
        assertEquals("520 kcal", d.findViewById<TextView>(R.id.titem1).text.toString())
        assertEquals("-", d.findViewById<TextView>(R.id.titem2).text.toString())
        click(a, R.id.shareButton)
        // Share goes through a chooser, and the actual share intent is its EXTRA_INTENT.
        val share = started(a)!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("Grandma's Fish Pie\nhttps://api.dishes.example/"))
    }

    @Test
    fun favouriteToggleStoresSendsCountAndViewsAll() {
        // The recipe belongs to another user and starts with "0" favorites.
        seed("7001", "x@example.com")
        val a = detail("7001", "")
        click(a, R.id.favoriteButton)
        // The server's favorites count becomes "1", and the local database counts the favourite
        // once.
        Screens.settle { stored("7001")!!.getString("favorites") == "1" }
        assertEquals("1", stored("7001")!!.getString("favorites"))
        assertEquals(1, FavoriteDatabase(a).getFavoriteCount(7001))
        assertTrue(Screens.texts(a.window.decorView).contains(a.getString(R.string.favoriteadded)))
        // The snackbar's action opens the favourites list.
        click(a, com.google.android.material.R.id.snackbar_action)
        assertEquals(FavoritesActivity::class.java.name, started(a)!!.component!!.className)
        // A second tap undoes both counts and shows the removed message.
        click(a, R.id.favoriteButton)
        Screens.settle { stored("7001")!!.getString("favorites") == "0" }
        assertEquals("0", stored("7001")!!.getString("favorites"))
        assertEquals(0, FavoriteDatabase(a).getFavoriteCount(7001))
        assertTrue(Screens.texts(a.window.decorView).contains(a.getString(R.string.favoriteremoved)))
    }

    @Test
    fun reportIsSentAndUnitChartShows() {
        val a = detail("2", "")
        click(a, R.id.reportButton)
        val d = ShadowDialog.getLatestDialog() as android.app.AlertDialog
        d.findViewById<EditText>(R.id.feedback).setText("too salty")
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The report request must carry the recipe id and the typed text.
        assertTrue(Screens.settle { Screens.backend.reports.any { it.startsWith("reportbug.php") && "id=2" in it && "too salty" in it } })
        click(a, R.id.unitchartButton)
        // Another dialog, not the report dialog, is now showing.
        assertTrue(ShadowDialog.getLatestDialog().let { it !== d && it.isShowing })
    }

    @Test
    fun ownerEditsAndDeletesOthersCannot() {
        seed("7002", "own@example.com")
        // A viewer with a different email gets no delete button.
        assertEquals(View.GONE, detail("7002", "other@example.com").findViewById<View>(R.id.deleteButton).visibility)
        val a = detail("7002", "own@example.com")
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.editButton).visibility)
        click(a, R.id.editButton)
        val edit = started(a)!!
        assertEquals(AddMyRecipeActivity::class.java.name, edit.component!!.className)
        assertEquals("7002", edit.getStringExtra("id"))
        val b = detail("7002", "own@example.com")
        click(b, R.id.deleteButton)
        // Deleting finishes the screen, shows recipe_deleted and removes the row from userRecipes.
        assertTrue(Screens.settle { b.isFinishing })
        assertEquals(b.getString(R.string.recipe_deleted), toast())
        assertNull(stored("7002"))
    }

    @Test
    fun deleteRefusedByServerShowsErrorAndStays() {
        seed("7003", "own@example.com")
        val a = detail("7003", "own@example.com")
        val all = Screens.backend.data.getJSONArray("userRecipes")
        all.remove(all.length() - 1) // gone on the server meanwhile: it answers "0"
        click(a, R.id.deleteButton)
        // The server refuses with error_text, the screen stays open and the progress bar is hidden
        // again.
        assertTrue(Screens.settle { toast() == a.getString(R.string.error_text) })
        assertFalse(a.isFinishing)
        assertEquals(View.GONE, a.progressBar.visibility)
    }

    @Test
    fun printIsBehindThePurchase() {
        val a = detail("1", "")
        click(a, R.id.printButton)
        // Print leads to PurchaseActivity with the purchase_to_use toast.
        assertEquals(PurchaseActivity::class.java.name, started(a)!!.component!!.className)
        assertEquals(a.getString(R.string.purchase_to_use), toast())
    }

    @Test
    fun gridListsOwnRecipesOpensOneAndAdds() {
        Screens.prefs().edit().putString("email", "anna@example.com").commit()
        val g = Screens.launch(MyRecipesGridActivity::class.java)
        val r = rows(g, R.id.myrecipesRecyclerview)
        assertTrue(Screens.texts(r).contains("Grandma's Fish Pie"))
        // Only recipes with the signed-in email are listed, so Herring on Rye is left out.
        assertFalse(Screens.texts(r).contains("Herring on Rye"))
        r.getChildAt(0).findViewById<View>(R.id.griditemcard).performClick()
        val d = Screens.open(started(g)!!)
        assertTrue(Screens.settle { Screens.texts(d.window.decorView).contains("haddock\npotato\nmilk") })
        click(g, R.id.addrecipeButton)
        assertEquals(AddMyRecipeActivity::class.java.name, started(g)!!.component!!.className)
        // Add starts the editor and finishes the grid.
        assertTrue(g.isFinishing)
    }

    @Test
    fun editorPrefillsAndNutritionDialogReadsBothWays() {
        seed("7004", "own@example.com")
        Screens.prefs().edit().putString("email", "own@example.com").commit()
        val a = Screens.launch(AddMyRecipeActivity::class.java, Intent(app, AddMyRecipeActivity::class.java).putExtra("id", "7004"))
        val name = a.findViewById<EditText>(R.id.recipenameEdittext)
        // The editor loads the recipe by id and fills the fields, and the <br> in ingredients
        // becomes a newline.
        assertTrue(Screens.settle { name.text.toString() == "pie 7004" })
        assertEquals("cod\nsalt", a.findViewById<EditText>(R.id.ingredientsEdittext).text.toString())
        click(a, R.id.nutritionButton)
        // The dialog shows "-" as an empty field, so "100 kcal<br>-<br>3 g<br>-" fills it as 100
        // kcal, empty, 3 g, empty.
        assertEquals(listOf("100 kcal", "", "3 g", ""), listOf(a.nutriItem1Field(), a.nutriItem2Field(), a.nutriItem3Field(), a.nutriItem4Field()).map { it.text.toString() })
        a.nutriItem1Field().setText("")
        a.nutriItem2Field().setText("4 g")
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.nutriokButton).performClick()
        Screens.settle(200)
        // Reading back, an empty field becomes "-" and all eight slots are joined with <br>.
        // Clearing item 1 and typing 4 g into item 2 gives -, 4 g, 3 g and then five "-".
        assertEquals("-<br>4 g<br>3 g<br>-<br>-<br>-<br>-<br>-", a.nutriFacts)
        name.setText("pie 7004 v2")
        click(a, R.id.saveButton)
        // Saving opens the own-recipes grid and writes the new name and nutrition into the server
        // row.
        assertEquals(MyRecipesGridActivity::class.java.name, started(a)!!.component!!.className)
        assertEquals("pie 7004 v2", stored("7004")!!.getString("recipename"))
        assertEquals("-<br>4 g<br>3 g<br>-<br>-<br>-<br>-<br>-", stored("7004")!!.getString("nutritionalfacts"))
    }

    @Test
    fun newRecipeIsSavedAndTheGridShowsIt() {
        Screens.prefs().edit().putString("email", "new@example.com").commit()
        val a = Screens.launch(AddMyRecipeActivity::class.java)
        // Only a name and ingredients are typed before saving.
        a.findViewById<EditText>(R.id.recipenameEdittext).setText("Smoked Eel")
        a.findViewById<EditText>(R.id.ingredientsEdittext).setText("eel\nsmoke")
        click(a, R.id.saveButton)
        val grid = Screens.open(started(a)!!)
        // Saving finishes the editor, and the grid it starts lists the new recipe.
        assertTrue(a.isFinishing)
        assertTrue(Screens.texts(rows(grid, R.id.myrecipesRecyclerview)).contains("Smoked Eel"))
    }

    @Test
    fun savingAnotherUsersRecipeIsRefused() {
        Screens.prefs().edit().putString("email", "intruder@example.com").commit()
        val a = Screens.launch(AddMyRecipeActivity::class.java, Intent(app, AddMyRecipeActivity::class.java).putExtra("id", "1"))
        Screens.settle { a.findViewById<EditText>(R.id.recipenameEdittext).text.isNotEmpty() }
        click(a, R.id.saveButton)
        // Saving someone else's recipe is refused with error_text, and the editor stays open.
        assertTrue(Screens.settle { toast() == a.getString(R.string.error_text) })
        assertFalse(a.isFinishing)
        // The stored owner of recipe 1 is unchanged.
        assertEquals("anna@example.com", stored("1")!!.getString("email"))
    }

    @Test
    fun photoIsPickedAfterThePermissionAndUploaded() {
        val a = Screens.launch(AddMyRecipeActivity::class.java)
        click(a, R.id.pickphotoButton)
        // eurl is hidden once the pick button has been clicked.
        assertEquals(View.GONE, a.eurl.visibility)
        val asked = shadowOf(a).lastRequestedPermission!!
        // Without the permission, the click only asks for it, with request code 2.
        assertEquals(2, asked.requestCode)
        val declared = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions!!
        // Every asked permission is declared in the app's manifest.
        assertTrue(declared.toList().containsAll(asked.requestedPermissions.toList()))
        // The permission request is recorded as a started activity for result with code 2, and
        // nothing follows it.
        assertEquals(2, shadowOf(a).nextStartedActivityForResult!!.requestCode) // the permission request, no picker
        assertNull(shadowOf(a).nextStartedActivityForResult)
        shadowOf(app).grantPermissions(*asked.requestedPermissions)
        // After the grant, a second click opens the picker with pickImageRequestCode.
        click(a, R.id.pickphotoButton)
        val pick = shadowOf(a).nextStartedActivityForResult!!
        assertEquals(a.pickImageRequestCode, pick.requestCode)
        // A three-byte temp file serves as the picked image.
        val photo = File.createTempFile("photo", ".png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        // Once the upload answers, imageUrl holds the uploaded address, the image shows and the
        // progress bar hides.
        assertTrue(Screens.settle { a.imageUrl.startsWith("https://static-assets.example/uploads/") })
        assertEquals(View.VISIBLE, a.recipeImage.visibility)
        assertEquals(View.GONE, a.progressBar.visibility)
    }

    @Test
    fun imagesListWithStatusPreviewDeleteAndViewRecipe() {
        val photos = Screens.backend.data.getJSONArray("userPhotos")
        // Two photos of recipe 1, with status 0 and 2, which show as pending and rejected.
        for ((id, status) in listOf("7101" to "0", "7102" to "2")) photos.put(JSONObject().put("id", id).put("recipeId", "1")
            .put("url", "https://static-assets.example/images/p.png").put("name", "I").put("usermail", "img@example.com")
            .put("userphoto", "https://static-assets.example/images/i.png").put("status", status))
        Screens.prefs().edit().putString("email", "img@example.com").commit()
        val a = Screens.launch(MyRecipeImagesActivity::class.java)
        val r = rows(a, R.id.imagesRecyclerview)
        assertEquals(listOf(a.getString(R.string.status_pending), a.getString(R.string.status_rejected)), Screens.texts(r))
        // A card tap opens a dialog, and its negative button opens the recipe that the photo
        // belongs to.
        r.getChildAt(0).findViewById<View>(R.id.itemcard).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        val view = started(a)!!
        assertEquals(DetailActivity::class.java.name, view.component!!.className)
        assertEquals("1", view.getStringExtra("id"))
        r.getChildAt(0).findViewById<View>(R.id.itemcard).performClick()
        // Counted before the delete, so the delete call shows up as a new userimages2.php request.
        val before = Screens.backend.requests.count { "userimages2.php" in it }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(Screens.settle { Screens.backend.requests.count { "userimages2.php" in it } > before })
        // Only 7102 is left for this email, because the positive button deleted 7101, the first
        // row.
        assertEquals(listOf("7102"), (0 until photos.length()).map { photos.getJSONObject(it) }
            .filter { it.getString("usermail") == "img@example.com" }.map { it.getString("id") })
    }
}
