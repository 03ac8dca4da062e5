/*
 * Lists, in a grid, the photos posted by the account whose email is stored in prefs. onCreate
 * attaches the adapter to the shared items list. It then reads the photo list on the IO dispatcher
 * and, back on the main thread, turns the response's data array into RecipeImageItem entries and
 * refreshes the adapter. A response without a "data" key ends in a connection-error toast and an
 * empty grid.
 */
package com.fenvirix.fishrecipes

import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.ui.RecipeImagesAdapter
import app.ui.RecipeImageItem
import app.ui.UrlTextReader3

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import org.json.JSONObject

import java.net.MalformedURLException
import java.net.URL
import java.net.URLEncoder

/**
 * The photos the signed-in user posted to recipes, with their review status; a photo opens a
 * preview that deletes it or opens its recipe.
 */
class MyRecipeImagesActivity : AppCompatActivity() {

    /**
     * Visible from the moment the request starts until its answer arrives.
     */
    lateinit var progressBar: View

    /** Pref email: whose photos are listed and deleted. */
    lateinit var email: String

    private lateinit var adapter: RecipeImagesAdapter
    /**
     * The adapter holds this same list, so new entries are added here and then announced with
     * notifyDataSetChanged instead of handing over a new list.
     */
    private val items = ArrayList<RecipeImageItem>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val prefs = getSharedPreferences("pref", MODE_PRIVATE)
        // Read once and used twice. It is set before setContentView so the layout inflates with
        // it, and it is also passed on to the adapter.
        val themeId = prefs.getInt("theme", R.style.AppTheme)
        setTheme(themeId)
        setContentView(R.layout.activity_my_recipe_images)

        // A missing key yields the default empty string; toString only turns the nullable result
        // into a String.
        email = prefs.getString("email", "").toString()
        val lang = prefs.getString("lang", "").toString()

        progressBar = findViewById(R.id.progressBar)
        val imagesRecyclerview = findViewById<RecyclerView>(R.id.imagesRecyclerview)
        imagesRecyclerview.layoutManager = GridLayoutManager(this, resources.getInteger(R.integer.grid_screen_size_finder))
        adapter = RecipeImagesAdapter(this, this, items, lang, themeId)
        imagesRecyclerview.adapter = adapter

        val listUrl = "https://app-backend.example/hbrecipesvideos/userimages2.php?usermail=" + URLEncoder.encode(email, "UTF-8")
        var imagesUrl: URL? = null
        try {
            imagesUrl = URL(listUrl)
        } catch (e: MalformedURLException) {
        }
        progressBar.visibility = View.VISIBLE
        // The read runs on the IO dispatcher, off the main thread. lifecycleScope cancels it when
        // the activity is destroyed.
        val fetchedData = lifecycleScope.async(Dispatchers.IO) { UrlTextReader3(imagesUrl, null).invoke(this, null) }
        lifecycleScope.launch(Dispatchers.Main) {
            val result = fetchedData.await()
            progressBar.visibility = View.GONE
            // A plain substring test for the quoted "data" key, done before any parsing.
            if (!result.toString().contains("\"data\"")) {
                Toast.makeText(this@MyRecipeImagesActivity, getString(R.string.connection_error), Toast.LENGTH_SHORT).show()
                return@launch
            }
            // Entries are added one by one, so a parse error keeps those already added. For
            // example, if the third entry has no "status", getString throws and two photos are
            // shown.
            try {
                val data = JSONObject(result.toString()).getJSONArray("data")
                for (i in 0 until data.length()) {
                    val image = data.getJSONObject(i)
                    items.add(
                        RecipeImageItem(
                            image.getString("imageId"),
                            image.getString("imageUrl"),
                            image.getString("recipeId"),
                            image.getString("status")
                        )
                    )
                }
            } catch (e: Exception) {
            }
            // Runs whether or not parsing failed part way.
            adapter.notifyDataSetChanged()
        }
    }
}
