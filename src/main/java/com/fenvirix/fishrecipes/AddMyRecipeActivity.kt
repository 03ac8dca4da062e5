/*
 * Lets the user create a recipe or edit one of their own, then send it to the server. onCreate
 * binds the form and builds the nutrition dialog; when an id extra is present, loadRecipe reads
 * the recipe on an IO coroutine and fills the fields on Main. saveRecipe sends every field, plus
 * imageUrl and nutriFacts, as query parameters. On any answer other than "0" it closes the editor
 * and opens MyRecipesGridActivity. imageUrl and nutriFacts are the state that loading, photo
 * upload and saving all write or read.
 */
package com.fenvirix.fishrecipes

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope

import com.bumptech.glide.Glide
import com.google.android.gms.tasks.OnCompleteListener

import app.ui.ClickDispatcher
import app.ui.MultiActionClickListener
import app.ui.TaskResultHandler
import app.ui.UrlReadCoroutine
import app.ui.UrlTextReader
import app.ui.uploadImage

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import org.json.JSONObject

import java.net.MalformedURLException
import java.net.URL

/**
 * The editor of a user recipe: a new one, or (extra `id`) an existing one filled in from the
 * server. The photo is picked and uploaded, or given as an image address.
 */
class AddMyRecipeActivity : AppCompatActivity() {

    /** The 8 nutrition values joined by "<br>", "-" for an empty one. */
    var nutriFacts = "-<br>-<br>-<br>-<br>-<br>-<br>-<br>-"

    // The "or" label and the image-address field, hidden once a photo is picked
    lateinit var or: View
    /**
     * eurl is the same view as eurlEdittext. saveRecipe reads its text whatever its visibility, so
     * a hidden field that still holds text overrides imageUrl.
     */
    lateinit var eurl: View

    /**
     * onActivityResult acts only on results that carry this request code.
     */
    @JvmField val pickImageRequestCode = 1

    /** Address of the recipe photo: the uploaded file or the typed address. */
    @JvmField var imageUrl = ""

    lateinit var recipeImage: ImageView
    lateinit var progressBar: View

    // Extra: the recipe being edited, "" for a new one
    private var id = ""

    private lateinit var nutDialog: Dialog
    private lateinit var eurlEdittext: EditText
    private lateinit var recipenameEdittext: EditText
    private lateinit var durationEdittext: EditText
    private lateinit var servingsEdittext: EditText
    private lateinit var caloriesEdittext: EditText
    private lateinit var ingredientsEdittext: EditText
    private lateinit var directionsEdittext: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme must be set before setContentView, or the inflated views keep the manifest
        // theme.
        setTheme(getSharedPreferences("pref", MODE_PRIVATE).getInt("theme", R.style.AppTheme))
        setContentView(R.layout.activity_add_my_recipe)

        // A missing extra becomes "", which means a new recipe here and is also the id that
        // saveRecipe sends.
        id = intent.getStringExtra("id") ?: ""

        progressBar = findViewById(R.id.progressBar)
        recipeImage = findViewById(R.id.recipeImageview)
        or = findViewById(R.id.orTextview)
        eurlEdittext = findViewById(R.id.eurlEdittext)
        eurl = eurlEdittext
        recipenameEdittext = findViewById(R.id.recipenameEdittext)
        durationEdittext = findViewById(R.id.durationEdittext)
        servingsEdittext = findViewById(R.id.servingsEdittext)
        caloriesEdittext = findViewById(R.id.caloriesEdittext)
        ingredientsEdittext = findViewById(R.id.ingredientsEdittext)
        directionsEdittext = findViewById(R.id.directionsEdittext)

        // The dialog is built once and kept, so values typed into its eight fields persist between
        // openings. The nutriItemNField accessors read from it.
        nutDialog = Dialog(this)
        nutDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        nutDialog.setContentView(R.layout.dialogbox_nutri_edit)
        nutDialog.findViewById<Button>(R.id.nutriokButton).setOnClickListener { nutDialog.dismiss() }

        findViewById<Button>(R.id.nutritionButton).setOnClickListener(ClickDispatcher(0, this, nutDialog))
        findViewById<Button>(R.id.pickphotoButton).setOnClickListener(MultiActionClickListener(this, 0))
        findViewById<Button>(R.id.saveButton).setOnClickListener { saveRecipe() }

        if (id != "") {
            loadRecipe()
        }
    }

    /**
     * Each accessor looks up its field in nutDialog on every call, so the accessors work only
     * after onCreate has created the dialog.
     */
    fun nutriItem1Field(): EditText = nutDialog.findViewById(R.id.nutriitem1)
    fun nutriItem2Field(): EditText = nutDialog.findViewById(R.id.nutriitem2)
    fun nutriItem3Field(): EditText = nutDialog.findViewById(R.id.nutriitem3)
    fun nutriItem4Field(): EditText = nutDialog.findViewById(R.id.nutriitem4)
    fun nutriItem5Field(): EditText = nutDialog.findViewById(R.id.nutriitem5)
    fun nutriItem6Field(): EditText = nutDialog.findViewById(R.id.nutriitem6)
    fun nutriItem7Field(): EditText = nutDialog.findViewById(R.id.nutriitem7)
    fun nutriItem8Field(): EditText = nutDialog.findViewById(R.id.nutriitem8)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val photoUri = data?.data
        // A cancelled pick, another request code or a result without a URI is ignored and leaves
        // imageUrl unchanged.
        if (requestCode == pickImageRequestCode && resultCode == Activity.RESULT_OK && photoUri != null) {
            progressBar.visibility = View.VISIBLE
            // TaskResultHandler 0 stores the uploaded photo's address in imageUrl and shows it; it implements
            // the raw OnCompleteListener, so Kotlin needs it cast to the task type.
            @Suppress("UNCHECKED_CAST")
            uploadImage(this, photoUri).addOnCompleteListener(TaskResultHandler(this, 0) as OnCompleteListener<Uri>)
        }
    }

    /**
     * Edit mode: fills the fields from the recipe on the server.
     */
    private fun loadRecipe() {
        // If the address cannot be built, recipeUrl stays null and is still passed to
        // UrlTextReader.
        var recipeUrl: URL? = null
        try {
            recipeUrl = URL("https://api.dishes.example/" + getString(R.string.hbrecipes2) + "/commoncodes/myrecipedetail2.php?id=" + id)
        } catch (e: MalformedURLException) {
        }
        progressBar.visibility = View.VISIBLE
        // The read runs on IO while a separate Main coroutine awaits it, so views are only touched
        // on the main thread. Both coroutines belong to lifecycleScope and are cancelled when the
        // activity is destroyed.
        val fetchedData = lifecycleScope.async(Dispatchers.IO) { UrlTextReader(recipeUrl, null).invoke(this, null) }
        lifecycleScope.launch(Dispatchers.Main) {
            val result = fetchedData.await()
            progressBar.visibility = View.GONE
            // Only an answer containing a "data" key is parsed. Anything else, including a null
            // result printed as text, shows a connection error.
            if (!result.toString().contains("\"data\"")) {
                Toast.makeText(this@AddMyRecipeActivity, getString(R.string.connection_error), Toast.LENGTH_SHORT).show()
                return@launch
            }
            try {
                // Only the first element of data is used. Fields stored with "<br>" separators get
                // their newlines back, the reverse of saveRecipe, so a load and save round trip
                // keeps line breaks.
                val recipe = JSONObject(result.toString()).getJSONArray("data").getJSONObject(0)
                recipenameEdittext.setText(recipe.getString("recipename"))
                durationEdittext.setText(recipe.getString("duration"))
                servingsEdittext.setText(recipe.getString("servings"))
                caloriesEdittext.setText(recipe.getString("calories"))
                ingredientsEdittext.setText(recipe.getString("ingredients").replace("<br>", "\n"))
                directionsEdittext.setText(recipe.getString("directions").replace("<br>", "\n"))
                nutriFacts = recipe.getString("nutritionalfacts")
                imageUrl = recipe.getString("imageurl")
                // The preview is shown only for a non-empty address; otherwise its visibility is
                // left as it is.
                if (imageUrl != "") {
                    recipeImage.visibility = View.VISIBLE
                    Glide.with(this@AddMyRecipeActivity).load(imageUrl).centerCrop().into(recipeImage)
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Sends the recipe; the server answers the recipe id, or "0" when it was not stored.
     */
    private fun saveRecipe() {
        // A typed image address takes precedence over an uploaded photo's address already stored
        // in imageUrl.
        if (eurlEdittext.text.toString() != "") {
            imageUrl = eurlEdittext.text.toString()
        }
        val prefs = getSharedPreferences("pref", MODE_PRIVATE)
        // appendQueryParameter percent-encodes each value, so spaces, ampersands and "<br>" arrive
        // intact. For example, ingredients "salt\npepper\n" are trimmed and sent as
        // "salt<br>pepper".
        val saveUrl = Uri.parse("https://app-backend.example/" + getString(R.string.hbrecipes2) + "/commoncodes/addmyrecipe2.php")
            .buildUpon()
            .appendQueryParameter("id", id)
            .appendQueryParameter("email", prefs.getString("email", ""))
            .appendQueryParameter("recipename", recipenameEdittext.text.toString())
            .appendQueryParameter("imageurl", imageUrl)
            .appendQueryParameter("duration", durationEdittext.text.toString())
            .appendQueryParameter("ingredients", ingredientsEdittext.text.toString().trim().replace("\n", "<br>"))
            .appendQueryParameter("directions", directionsEdittext.text.toString().trim().replace("\n", "<br>"))
            .appendQueryParameter("servings", servingsEdittext.text.toString())
            .appendQueryParameter("calories", caloriesEdittext.text.toString())
            .appendQueryParameter("nutritionalfacts", nutriFacts)
            .appendQueryParameter("lang", prefs.getString("lang", ""))
            .build().toString()
        var requestUrl: URL? = null
        try {
            requestUrl = URL(saveUrl)
        } catch (e: MalformedURLException) {
        }
        progressBar.visibility = View.VISIBLE
        // The request runs on IO and is awaited on Main, so the progress bar, toast and navigation
        // all change on the UI thread.
        val result = lifecycleScope.async(Dispatchers.IO) { UrlReadCoroutine(requestUrl, null).invoke(this, null) }
        lifecycleScope.launch(Dispatchers.Main) {
            val text = result.await()
            progressBar.visibility = View.GONE
            // A failed read gives Unit or null.
            if (text !is String || text == "0") {
                Toast.makeText(this@AddMyRecipeActivity, getString(R.string.error_text), Toast.LENGTH_SHORT).show()
            } else {
                // finish comes before startActivity, so the editor leaves the back stack and
                // pressing back from the list does not return to it.
                finish()
                startActivity(Intent(this@AddMyRecipeActivity, MyRecipesGridActivity::class.java))
            }
        }
    }
}
