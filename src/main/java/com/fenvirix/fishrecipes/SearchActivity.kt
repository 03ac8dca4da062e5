/*
 * Searches recipes and videos by a submitted term, starting from a list of fixed suggestions read
 * from a string array. Submitting a query calls search, which hides the suggestions and builds the
 * request URL from the term, language and region. It shows any cached response for that URL from
 * FavoriteDatabase straight away, then starts a fresh read on the IO dispatcher whose completion
 * goes to searchSync. displayResult turns a response into a header item, the recipes with ad rows,
 * and the videos, and installs a new results adapter on every call.
 */
package com.fenvirix.fishrecipes

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.SearchView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.ui.FavoriteDatabase
import app.ui.FinishOnCloseListener
import app.ui.HeaderSpanSizeLookup
import app.ui.RecipeItem
import app.ui.SearchResultsAdapter
import app.ui.SearchSuggestionHandler
import app.ui.UrlTextReader2
import app.ui.searchSync

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import org.json.JSONObject

import java.net.URL
import java.net.URLEncoder
import java.util.ArrayList

/**
 * Recipe and video search: suggestions first, then the results of the submitted term.
 */
class SearchActivity : AppCompatActivity() {

    private lateinit var searchView: SearchView
    private lateinit var suggestionsRecyclerview: RecyclerView
    private lateinit var resultsRecyclerview: RecyclerView
    private lateinit var progressBar: ProgressBar
    private lateinit var db: FavoriteDatabase
    private lateinit var lang: String
    private lateinit var region: String
    /**
     * The term of the latest submitted search, passed to the results adapter; it is empty until
     * the first submit.
     */
    private var searchTerm = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val preferences = getSharedPreferences("pref", Context.MODE_PRIVATE)
        setTheme(preferences.getInt("theme", R.style.AppTheme))
        setContentView(R.layout.activity_search)

        lang = preferences.getString("lang", "").toString()
        region = preferences.getString("region", "").toString()
        db = FavoriteDatabase(this)

        progressBar = findViewById(R.id.progressBar)
        resultsRecyclerview = findViewById(R.id.resultsRecyclerview)

        searchView = findViewById(R.id.searchView)
        // Opens the field already expanded, so the user can type at once.
        searchView.isIconified = false
        searchView.setOnCloseListener(FinishOnCloseListener(this))
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                search(query)
                // Drops focus from the field after the search starts.
                searchView.clearFocus()
                // Returning true marks the submit as handled by this listener.
                return true
            }

            override fun onQueryTextChange(newText: String): Boolean {
                // Returning false leaves typing to the SearchView's default behaviour; searching
                // starts only on submit.
                return false
            }
        })

        suggestionsRecyclerview = findViewById(R.id.suggestionsRecyclerview)
        suggestionsRecyclerview.layoutManager = LinearLayoutManager(this)
        suggestionsRecyclerview.adapter =
            SearchSuggestionHandler(this, resources.getStringArray(R.array.search_suggestions).toList())
    }

    /**
     * Exposes the search field to classes that hold this activity.
     */
    fun searchView(): SearchView {
        return searchView
    }

    /**
     * Exposes the cache used by search so that searchSync can reach it through the activity.
     */
    fun database(): FavoriteDatabase {
        return db
    }

    /**
     * Shows the cached result of the term at once, then reads it again; searchSync shows it when
     * nothing was cached and keeps the cache current.
     */
    fun search(query: String) {
        // Set before any display, so even the cached result below is shown with the new term.
        searchTerm = query
        suggestionsRecyclerview.visibility = View.GONE
        progressBar.visibility = View.VISIBLE
        val searchUrl = ("https://dishes-api.example/" + getString(R.string.hbrecipes2)
                + "/commoncodes/searchrecipes.php?search=" + URLEncoder.encode(query, "UTF-8")
                + "&lang=" + URLEncoder.encode(lang, "UTF-8")
                + "&region=" + URLEncoder.encode(region, "UTF-8"))
        // The cache is keyed by the full request URL. The same words searched under another
        // language or region therefore miss it.
        if (db.getCount(searchUrl) > 0) {
            displayResult(db.getValue(searchUrl))
        }
        // The fresh read always runs, even after a cache hit.
        val fetchedData = lifecycleScope.async(Dispatchers.IO) { UrlTextReader2(URL(searchUrl), null).invoke(this, null) }
        lifecycleScope.launch(Dispatchers.Main) {
            searchSync(this@SearchActivity, searchUrl, fetchedData)
            // Hidden once searchSync returns, in addition to displayResult hiding it.
            progressBar.visibility = View.GONE
        }
    }

    /**
     * Shows a search response: a header row with the videos, then the recipes with ad rows.
     */
    fun displayResult(json: String) {
        // Hidden first, so a response that fails to parse still ends the wait.
        progressBar.visibility = View.GONE
        try {
            val result = JSONObject(json)
            val recipes = ArrayList<RecipeItem>()
            // The "top" item occupies position 0 as the header row that shows the videos.
            recipes.add(RecipeItem("top", "", "", "", "", ""))
            val found = recipeItemsOf(result.getJSONArray("data"))
            // Ad rows are added to the found list before it is appended after the header.
            addAdRows(this, found)
            recipes.addAll(found)
            val videos = videoItemsOf(result.getJSONArray("videos"))

            val spanCount = resources.getInteger(R.integer.grid_screen_size_finder)
            val gridLayoutManager = GridLayoutManager(this, spanCount)
            gridLayoutManager.spanSizeLookup = HeaderSpanSizeLookup(spanCount)
            resultsRecyclerview.layoutManager = gridLayoutManager
            resultsRecyclerview.adapter = SearchResultsAdapter(this, this, searchTerm, videos, recipes)
            // Any exception above skips this, leaving the previous results and adapter as they
            // were.
            resultsRecyclerview.visibility = View.VISIBLE
        } catch (e: Exception) {
        }
    }
}
