/*
 * Shows one recipe a user posted, read from the `url` extra, with the favourite icon chosen from
 * the local FavoriteDatabase count for the `id` extra. onCreate binds the views, hides edit and
 * delete, and wires edit, report and unit chart. It then reads the recipe on the IO dispatcher,
 * and on the main thread either shows a connection error or passes the response to showRecipe.
 * showRecipe fills the recipe fields and only then wires favourite, delete, nutrition, share and
 * print, so those buttons do nothing until a response parses. sendRequest and requestUrl issue
 * background reads whose results are dropped.
 */
package com.fenvirix.fishrecipes

import android.os.Bundle
import android.text.Html
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope

import com.bumptech.glide.Glide

import app.ui.ActionClickListener
import app.ui.ClickDispatcher
import app.ui.FavoriteDatabase
import app.ui.MyRecipeActionListener
import app.ui.UrlReadCoroutine
import app.ui.UrlTextReader

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import org.json.JSONObject

import java.net.MalformedURLException
import java.net.URL

/**
 * One recipe a user posted: image, ingredients, directions, favourite toggle, nutrition, share,
 * print, unit chart and report; the owner also gets edit and delete. The recipe comes from the
 * `url` extra.
 */
class MyRecipeDetailActivity : AppCompatActivity() {

    // Extras
    lateinit var id: String
    /**
     * A missing extra becomes the text "null" through toString.
     */
    private lateinit var url: String

    // From the recipe JSON (ingredients, directions and nutritionalfacts are "<br>"-joined)
    lateinit var recipename: String
    /**
     * These fields are assigned only in showRecipe, in order, so a missing later key leaves the
     * earlier ones set and the rest uninitialised.
     */
    lateinit var imageurl: String
    lateinit var duration: String
    lateinit var ingredients: String
    lateinit var directions: String
    lateinit var servings: String
    lateinit var calories: String
    lateinit var nutritionalfacts: String

    /** Pref premiumuser; 0 sends "print" to the purchase screen. */
    @JvmField var purchaseStatus = 0

    /**
     * Consulted here only for the favourite count of this recipe's id.
     */
    lateinit var db: FavoriteDatabase
    lateinit var parentLayout: View
    lateinit var progressBar: View
    lateinit var favoriteButton: ImageView
    lateinit var recipeWebView: WebView

    private lateinit var detailImageview: ImageView
    private lateinit var detailtitleTextview: TextView
    private lateinit var ingredientsTextview: TextView
    private lateinit var directionsTextview: TextView
    private lateinit var editButton: Button
    private lateinit var deleteButton: Button
    private lateinit var nutritionButton: Button
    private lateinit var shareButton: Button
    private lateinit var printButton: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val prefs = getSharedPreferences("pref", MODE_PRIVATE)
        setTheme(prefs.getInt("theme", R.style.AppTheme))
        setContentView(R.layout.activity_my_recipe_detail)

        url = intent.getStringExtra("url").toString()
        // Must be numeric text, because the favourite lookup converts it with toInt.
        id = intent.getStringExtra("id").toString()
        purchaseStatus = prefs.getInt("premiumuser", 0)

        db = FavoriteDatabase(this)

        parentLayout = findViewById(R.id.parentLayout)
        progressBar = findViewById(R.id.progressBar)
        detailImageview = findViewById(R.id.detailImageview)
        detailtitleTextview = findViewById(R.id.detailtitleTextview)
        ingredientsTextview = findViewById(R.id.ingredientsTextview)
        directionsTextview = findViewById(R.id.directionsTextview)
        favoriteButton = findViewById(R.id.favoriteButton)
        editButton = findViewById(R.id.editButton)
        deleteButton = findViewById(R.id.deleteButton)
        nutritionButton = findViewById(R.id.nutritionButton)
        shareButton = findViewById(R.id.shareButton)
        printButton = findViewById(R.id.printButton)
        val reportButton = findViewById<Button>(R.id.reportButton)
        val unitchartButton = findViewById<Button>(R.id.unitchartButton)

        // The extra's title shows until showRecipe replaces it with the fetched recipe name.
        detailtitleTextview.text = intent.getStringExtra("pageTitle") ?: ""

        // Edit and delete are for the owner only; showRecipe shows them once the owner is known.
        editButton.visibility = View.GONE
        deleteButton.visibility = View.GONE
        // These three listeners, modes 0 to 2, are attached before any recipe data exists.
        editButton.setOnClickListener(MyRecipeActionListener(this, 0))
        reportButton.setOnClickListener(MyRecipeActionListener(this, 1))
        unitchartButton.setOnClickListener(MyRecipeActionListener(this, 2))

        // A count above zero means the recipe is already a favourite, shown with favrg; otherwise
        // favr is used.
        if (db.getFavoriteCount(id.toInt()) > 0) {
            favoriteButton.setImageResource(R.drawable.favrg)
        } else {
            favoriteButton.setImageResource(R.drawable.favr)
        }

        // Hidden once the read completes, whatever its outcome.
        progressBar.visibility = View.VISIBLE
        var recipeUrl: URL? = null
        try {
            recipeUrl = URL(url)
        } catch (e: MalformedURLException) {
        }
        // A malformed address is swallowed, so UrlTextReader receives a null URL.
        val fetchedData = lifecycleScope.async(Dispatchers.IO) { UrlTextReader(recipeUrl, null).invoke(this, null) }
        lifecycleScope.launch(Dispatchers.Main) {
            val result = fetchedData.await()
            progressBar.visibility = View.GONE
            // A response without the quoted key "data" counts as a connection error.
            if (!result.toString().contains("\"data\"")) {
                Toast.makeText(this@MyRecipeDetailActivity, getString(R.string.connection_error), Toast.LENGTH_SHORT).show()
                return@launch
            }
            showRecipe(result.toString())
        }
    }

    /**
     * Binds `data[0]` of the recipe response and wires the actions that need the recipe fields.
     */
    private fun showRecipe(json: String) {
        // Any missing key or malformed JSON is swallowed. Because the fields are assigned before
        // the views, a failure leaves the screen showing only the extra's title.
        try {
            val recipe = JSONObject(json).getJSONArray("data").getJSONObject(0)
            recipename = recipe.getString("recipename")
            imageurl = recipe.getString("imageurl")
            duration = recipe.getString("duration")
            ingredients = recipe.getString("ingredients")
            directions = recipe.getString("directions")
            servings = recipe.getString("servings")
            calories = recipe.getString("calories")
            nutritionalfacts = recipe.getString("nutritionalfacts")

            detailtitleTextview.text = recipename
            Glide.with(this).load(imageurl).centerCrop().into(detailImageview)
            ingredientsTextview.text = Html.fromHtml(ingredients)
            directionsTextview.text = Html.fromHtml(directions)

            val prefEmail = getSharedPreferences("pref", MODE_PRIVATE).getString("email", "").toString()
            // Edit and delete appear only when the recipe's email equals the signed-in email
            // stored in preferences.
            if (recipe.getString("email") == prefEmail) {
                editButton.visibility = View.VISIBLE
                deleteButton.visibility = View.VISIBLE
            }
            // The delete listener is attached whether or not the button is visible, and it gets
            // the stored email.
            deleteButton.setOnClickListener(ClickDispatcher(7, this, prefEmail))

            favoriteButton.setOnClickListener(MyRecipeActionListener(this, 3))
            // Splitting on "<br>" turns "a<br>b" into ["a","b"], and an empty text into one empty
            // item.
            nutritionButton.setOnClickListener(ClickDispatcher(8, this, ArrayList(nutritionalfacts.split("<br>"))))
            val shareText = Ref.ObjectRef<String>()
            // The shared text is the recipe name and its url on the next line.
            shareText.element = recipename + "\n" + url
            shareButton.setOnClickListener(ClickDispatcher(9, this, shareText))
            printButton.setOnClickListener(
                ActionClickListener(
                    this,
                    recipename,
                    ArrayList(ingredients.split("<br>")),
                    ArrayList(directions.split("<br>")),
                    2
                )
            )
        } catch (e: Exception) {
        }
    }

    /** The same request under the name ReportDialogClickListener calls. */
    fun requestUrl(url: String) = sendRequest(url)

    /** Fire-and-forget GET (favourite count, report). */
    fun sendRequest(url: String) {
        // A malformed address is swallowed, so UrlReadCoroutine receives a null URL.
        var requestUrl: URL? = null
        try {
            requestUrl = URL(url)
        } catch (e: MalformedURLException) {
        }
        val result = lifecycleScope.async(Dispatchers.IO) { UrlReadCoroutine(requestUrl, null).invoke(this, null) }
        lifecycleScope.launch(Dispatchers.Main) {
            // The result is awaited and discarded; nothing is shown either way.
            result.await()
        }
    }
}
