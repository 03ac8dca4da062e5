/*
 * Shows one recipe fetched from the `url` extra. Any copy cached under that url is drawn first,
 * then a background read is started and its pending result is handed, together with the activity
 * itself, to DetailLoader on the main thread. showDetails turns a response into the title, image,
 * ingredient rows, directions and photo strip, and wires the nutrition, share, print and report
 * buttons. It finishes the activity instead when the author is blocked. Adding a photo requires a
 * stored email, goes through the system picker, and comes back in onActivityResult, which uploads
 * the image and hands the finished task to TaskResultHandler.
 */
package com.fenvirix.fishrecipes

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.google.android.gms.tasks.OnCompleteListener

import app.ui.ActionClickListener
import app.ui.ClickDispatcher
import app.ui.DetailDialogListener
import app.ui.DetailLoader
import app.ui.FavoriteDatabase
import app.ui.LabelPair
import app.ui.PhotoCommentsAdapter
import app.ui.RecipeListAdapter
import app.ui.ReportDialogClickListener
import app.ui.TaskResultHandler
import app.ui.TextFormatter
import app.ui.UrlReadCoroutine
import app.ui.UrlTextReader0
import app.ui.uploadImage

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import org.json.JSONObject

import java.net.MalformedURLException
import java.net.URL

/**
 * One recipe: image, ingredients (tickable into the shopping list), directions, user photos,
 * nutrition, share, print, report and comments. The recipe comes from the `url` extra, cached by
 * that url.
 */
class DetailActivity : AppCompatActivity() {

    // Extras
    lateinit var id: String
    /**
     * Taken from the intent and kept as an empty string when the extra is absent.
     */
    lateinit var lang: String
    /**
     * Replaced by the recipe title in showDetails only when the extra was missing or empty.
     */
    lateinit var pageTitle: String

    // From the recipe JSON
    lateinit var auther: String
    /**
     * Assigned only by showDetails, so reading it before a response parses throws
     * UninitializedPropertyAccessException.
     */
    lateinit var imageurl: String

    /** Pref premiumuser; 0 sends "print" to the purchase screen. */
    @JvmField var purchaseStatus = 0

    /**
     * Visible while no cached copy exists; onPageLoaded hides it.
     */
    lateinit var progressBar: View

    /** The same view under the name DetailLoader calls. */
    fun progressView(): View = progressBar
    lateinit var recipeWebView: WebView

    /**
     * Used here as a cache keyed by recipe url, through getCount and getValue.
     */
    private lateinit var db: FavoriteDatabase
    /**
     * The address the recipe is read from and the key of its cached copy.
     */
    private lateinit var url: String

    private lateinit var detailImageview: ImageView
    private lateinit var detailtitleTextview: TextView
    private lateinit var ingredientsRecyclerview: RecyclerView
    private lateinit var directionsTextview: TextView
    private lateinit var photosRecyclerview: RecyclerView
    private lateinit var nutritionButton: Button
    private lateinit var shareButton: Button
    private lateinit var printButton: Button
    private lateinit var reportButton: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val prefs = getSharedPreferences("pref", MODE_PRIVATE)
        setTheme(prefs.getInt("theme", R.style.AppTheme))
        setContentView(R.layout.activity_detail)

        // toString turns a missing extra into the text "null", unlike lang and pageTitle, which
        // fall back to an empty string.
        url = intent.getStringExtra("url").toString()
        // The recipe id sent to the comments screen and used by the ingredient list adapter.
        id = intent.getStringExtra("id").toString()
        lang = intent.getStringExtra("lang") ?: ""
        pageTitle = intent.getStringExtra("pageTitle") ?: ""
        // Read once per creation, so a purchase made elsewhere takes effect only when the screen
        // is opened again.
        purchaseStatus = prefs.getInt("premiumuser", 0)

        db = FavoriteDatabase(this)

        progressBar = findViewById(R.id.progressBar)
        detailImageview = findViewById(R.id.detailImageview)
        detailtitleTextview = findViewById(R.id.detailtitleTextview)
        ingredientsRecyclerview = findViewById(R.id.ingredientsRecyclerview)
        directionsTextview = findViewById(R.id.directionsTextview)
        photosRecyclerview = findViewById(R.id.photosRecyclerview)
        nutritionButton = findViewById(R.id.nutritionButton)
        shareButton = findViewById(R.id.shareButton)
        printButton = findViewById(R.id.printButton)
        reportButton = findViewById(R.id.reportButton)
        val commentsButton = findViewById<Button>(R.id.commentsButton)
        val addphotoButton = findViewById<Button>(R.id.addphotoButton)

        ingredientsRecyclerview.layoutManager = LinearLayoutManager(this)
        // Ingredients scroll vertically and user photos scroll as one horizontal strip.
        photosRecyclerview.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)

        // The comments screen gets this recipe's id and "detail" as the page it came from.
        commentsButton.setOnClickListener {
            val commentsIntent = Intent(this, CommentsActivity::class.java)
            commentsIntent.putExtra("frompage", "detail")
            commentsIntent.putExtra("recipeid", id)
            startActivity(commentsIntent)
        }

        addphotoButton.setOnClickListener {
            // Photos are posted under the signed-in user's name and mail.
            if (getSharedPreferences("pref", MODE_PRIVATE).getString("email", "") == "") {
                Toast.makeText(this, getString(R.string.signin_to_add_photo), Toast.LENGTH_SHORT).show()
            } else {
                // The chooser result arrives in onActivityResult under PICK_PHOTO_REQUEST.
                val pickIntent = Intent(Intent.ACTION_PICK)
                pickIntent.type = "image/*"
                startActivityForResult(Intent.createChooser(pickIntent, getString(R.string.select_photo)), PICK_PHOTO_REQUEST)
            }
        }

        // A cached copy is shown at once; DetailLoader then renders only when nothing was cached.
        if (db.getCount(url) > 0) {
            // With a cached copy, onPageLoaded runs at once, so the progress bar never shows and
            // the rating prompt can appear before any network read.
            showDetails(db.getValue(url))
            onPageLoaded()
        } else {
            // Stays visible until something hides it, because no cached copy exists yet.
            progressBar.visibility = View.VISIBLE
        }

        // A malformed address is swallowed here, so UrlTextReader0 receives a null URL.
        var detailUrl: URL? = null
        try {
            detailUrl = URL(url)
        } catch (e: MalformedURLException) {
        }
        // async starts the read on the IO dispatcher immediately; only the Deferred is passed on,
        // and DetailLoader decides when to await it.
        val fetchedData = lifecycleScope.async(Dispatchers.IO) { UrlTextReader0(detailUrl, null).invoke(this, null) }
        lifecycleScope.launch(Dispatchers.Main) {
            // DetailLoader gets the pending read, this activity, the url as a string and a second
            // URL built from it.
            DetailLoader(fetchedData, this@DetailActivity, url, URL(url)).load()
        }
    }

    /** The url cache DetailLoader reads and fills. */
    fun prefs(): FavoriteDatabase = db

    /**
     * Binds one recipe response: `data[0]` holds the recipe, `photos` the approved user photos.
     */
    fun showDetails(json: String) {
        // Every array is parsed before the first view is touched, so a missing key such as
        // "nutrition" leaves the screen unchanged; the catch swallows the error.
        try {
            val root = JSONObject(json)
            val recipe = root.getJSONArray("data").getJSONObject(0)
            val recipeTitle = recipe.getString("title")
            auther = recipe.getString("auther")
            // A recipe by an author blocked from the report dialog (encoded as ReportDialogClickListener stores it) is not shown.
            if (getSharedPreferences("pref", MODE_PRIVATE).getString("blockedListAuthor", "|").toString().contains("|" + TextFormatter.format(auther) + "|")) {
                // Returning here skips all binding. On the cached path, onCreate still calls
                // onPageLoaded after this returns.
                finish()
                return
            }
            imageurl = recipe.getString("imageurl")
            // pageTitle is updated only when the extra did not supply one.
            if (pageTitle == "") {
                pageTitle = recipeTitle
            }

            // Each JSON array is copied element by element into a list of strings for the adapters
            // and listeners.
            val ingredientsDataList = ArrayList<String>()
            val ingredients = recipe.getJSONArray("ingredients")
            for (i in 0 until ingredients.length()) {
                ingredientsDataList.add(ingredients.getString(i))
            }
            val directionsDataList = ArrayList<String>()
            val directions = recipe.getJSONArray("directions")
            for (i in 0 until directions.length()) {
                directionsDataList.add(directions.getString(i))
            }
            val nutrifactsDataList = ArrayList<String>()
            val nutrition = recipe.getJSONArray("nutrition")
            for (i in 0 until nutrition.length()) {
                nutrifactsDataList.add(nutrition.getString(i))
            }

            detailtitleTextview.text = recipeTitle
            Glide.with(this).load(imageurl).centerCrop().into(detailImageview)
            // Directions are separated by a blank line, so ["Boil", "Serve"] shows as
            // "Boil\n\nServe".
            directionsTextview.text = directionsDataList.joinToString("\n\n")

            // The ingredient rows tick into the shopping list named by this recipe.
            ingredientsRecyclerview.adapter = RecipeListAdapter(this, this, id, recipeTitle, ingredientsDataList)

            // Photos the user blocked are left out.
            val blockedListPhoto = getSharedPreferences("pref", MODE_PRIVATE).getString("blockedListPhoto", ",").toString()
            // photos and names are parallel lists: index i of each describes the same photo.
            val photos = ArrayList<LabelPair>()
            val names = ArrayList<String>()
            // optJSONArray gives null when the response has no "photos" key, which leaves the
            // strip empty.
            val photosJson = root.optJSONArray("photos")
            if (photosJson != null) {
                for (i in 0 until photosJson.length()) {
                    val photo = photosJson.getJSONObject(i)
                    val photoId = photo.getString("id")
                    // The list is comma-bounded, so ",12,34," blocks photo 34 but not photo 3,
                    // because ",3," does not occur in it.
                    if (!blockedListPhoto.contains(",$photoId,")) {
                        photos.add(LabelPair(photoId, photo.getString("url")))
                        names.add(photo.getString("name"))
                    }
                }
            }
            photosRecyclerview.adapter = PhotoCommentsAdapter(this, this, photos, names)

            // Nutrition and share use ClickDispatcher cases 1 and 2. The share text is held in a
            // Ref holder as "title\nurl".
            nutritionButton.setOnClickListener(ClickDispatcher(1, this, nutrifactsDataList))
            val shareText = Ref.ObjectRef<String>()
            shareText.element = recipeTitle + "\n" + url
            shareButton.setOnClickListener(ClickDispatcher(2, this, shareText))
            // Print uses ActionClickListener mode 0 with this recipe's title, ingredients and
            // directions.
            printButton.setOnClickListener(ActionClickListener(this, recipeTitle, ingredientsDataList, directionsDataList, 0))
            reportButton.setOnClickListener { showReportDialog() }
        } catch (e: Exception) {
        }
    }

    /** Called once a fresh recipe is shown: hides the progress bar and may ask for a rating. */
    fun onPageLoaded() {
        // Hidden first, whether or not the rating dialog follows.
        progressBar.visibility = View.GONE
        // The prompt appears only once "ratevar" reaches 3; the default of 1 keeps it away.
        if (getSharedPreferences("pref", MODE_PRIVATE).getInt("ratevar", 1) >= 3) {
            val builder = AlertDialog.Builder(this)
            builder.setMessage(getString(R.string.would_you_rate))
            // The only button is labelled "don't ask again" and is handled by DetailDialogListener
            // mode 0.
            builder.setPositiveButton(R.string.dont_ask_again, DetailDialogListener(this, 0))
            builder.show()
        }
    }

    /** Fire-and-forget GET (the recipe report). */
    fun requestUrl(address: String) {
        // A malformed address is swallowed, so UrlReadCoroutine receives a null URL.
        var requestUrl: URL? = null
        try {
            requestUrl = URL(address)
        } catch (e: MalformedURLException) {
        }
        val result = lifecycleScope.async(Dispatchers.IO) { UrlReadCoroutine(requestUrl, null).invoke(this, null) }
        lifecycleScope.launch(Dispatchers.Main) {
            // The result is awaited and then dropped; nothing is shown either way.
            result.await()
        }
    }

    private fun showReportDialog() {
        val reportRecipeView = LayoutInflater.from(this).inflate(R.layout.dialogbox_report_recipe, null)
        val feedback = reportRecipeView.findViewById<EditText>(R.id.feedback)
        val radioGroup = reportRecipeView.findViewById<RadioGroup>(R.id.radioGroup1)
        val builder = AlertDialog.Builder(this)
        builder.setView(reportRecipeView)
        builder.setTitle(getString(R.string.report_a_problem))
        // The listener gets the radio group, the dialog view, this activity and the feedback
        // field.
        builder.setPositiveButton(R.string.report, ReportDialogClickListener(radioGroup, reportRecipeView, this, feedback, 0))
        builder.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val photoUri = data?.data
        // A cancelled picker or a result without a uri matches none of these branches and does
        // nothing.
        if (requestCode == PICK_PHOTO_REQUEST && resultCode == Activity.RESULT_OK && photoUri != null) {
            progressBar.visibility = View.VISIBLE
            // TaskResultHandler 1 posts the uploaded photo's address with this recipe's id. It is a
            // raw OnCompleteListener, so it is typed for the Task<Uri> here.
            @Suppress("UNCHECKED_CAST")
            val uploadListener = TaskResultHandler(this, 1) as OnCompleteListener<Uri>
            // uploadImage returns a Task, and the handler runs when the upload either succeeds or
            // fails.
            uploadImage(this, photoUri).addOnCompleteListener(uploadListener)
        }
    }

    private companion object {
        /** Request code of the photo picker. */
        const val PICK_PHOTO_REQUEST = 3
    }
}
