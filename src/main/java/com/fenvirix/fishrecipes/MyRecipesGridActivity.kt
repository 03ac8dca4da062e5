/*
 * Shows the current account's own recipes in a grid and wires the add-recipe button. onCreate
 * attaches a mode-1 RecipeListAdapter to the myRecipes list and reads the account's list on the IO
 * dispatcher. On the main thread it converts the data array with recipeItemsOf, appends it to that
 * same list and refreshes. A response lacking a "data" key gives a connection-error toast and
 * leaves the grid empty.
 */
package com.fenvirix.fishrecipes

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.ui.MultiActionClickListener
import app.ui.RecipeItem
import app.ui.RecipeListAdapter
import app.ui.UrlTextReader3

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import org.json.JSONObject

import java.net.MalformedURLException
import java.net.URL
import java.net.URLEncoder

/**
 * The recipes the signed-in user posted, as a grid; a button opens the editor for a new one.
 */
class MyRecipesGridActivity : AppCompatActivity() {

    private lateinit var progressBar: View
    private lateinit var adapter: RecipeListAdapter
    /**
     * Shared with the adapter; it is filled in place and then announced with notifyDataSetChanged.
     */
    private val myRecipes = ArrayList<RecipeItem>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val prefs = getSharedPreferences("pref", MODE_PRIVATE)
        setTheme(prefs.getInt("theme", R.style.AppTheme))
        setContentView(R.layout.activity_my_recipes_grid)

        progressBar = findViewById(R.id.progressBar)
        findViewById<Button>(R.id.addrecipeButton).setOnClickListener(MultiActionClickListener(this, 3))

        val myrecipesRecyclerview = findViewById<RecyclerView>(R.id.myrecipesRecyclerview)
        myrecipesRecyclerview.layoutManager = GridLayoutManager(this, resources.getInteger(R.integer.grid_screen_size_finder))
        // Mode 1: user recipes, no ad rows; a card opens MyRecipeDetailActivity.
        adapter = RecipeListAdapter(1, this, this, myRecipes)
        myrecipesRecyclerview.adapter = adapter

        val email = prefs.getString("email", "").toString()
        // The path segment comes from a string resource and is inserted as is; only the email is
        // URL-encoded.
        val listUrl = ("https://app-backend.example/" + getString(R.string.hbrecipes2)
                + "/commoncodes/myrecipes2.php?email=" + URLEncoder.encode(email, "UTF-8"))
        var recipesUrl: URL? = null
        try {
            recipesUrl = URL(listUrl)
        } catch (e: MalformedURLException) {
        }
        // Stays visible until the response arrives, whatever its content.
        progressBar.visibility = View.VISIBLE
        val fetchedData = lifecycleScope.async(Dispatchers.IO) { UrlTextReader3(recipesUrl, null).invoke(this, null) }
        lifecycleScope.launch(Dispatchers.Main) {
            val result = fetchedData.await()
            progressBar.visibility = View.GONE
            if (!result.toString().contains("\"data\"")) {
                Toast.makeText(this@MyRecipesGridActivity, getString(R.string.connection_error), Toast.LENGTH_SHORT).show()
                return@launch
            }
            try {
                // addAll runs only after recipeItemsOf has returned the whole list. A parse error
                // therefore adds no recipe at all, unlike a per-item loop.
                myRecipes.addAll(recipeItemsOf(JSONObject(result.toString()).getJSONArray("data")))
            } catch (e: Exception) {
            }
            // Reached after a parse error as well, in which case the grid stays empty.
            adapter.notifyDataSetChanged()
        }
    }
}
