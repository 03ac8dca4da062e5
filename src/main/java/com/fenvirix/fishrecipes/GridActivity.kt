/*
 * Shows a grid of recipe cards read from the `url` extra, with optional sort and page parameters.
 * loadPage builds the request address, reads it on the IO dispatcher, and converts the "data"
 * array with recipeItemsOf. It then inserts ad rows with addAdRows and appends the page to items,
 * the list the adapter displays. When paging is on, a scroll listener asks for the next page once
 * the bottom is reached; isLoading and endReached stop overlapping or endless requests. The sort
 * button gives ClickDispatcher case 5 a preferences editor.
 */
package com.fenvirix.fishrecipes

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.appbar.AppBarLayout

import app.ui.ClickDispatcher
import app.ui.RecipeItem
import app.ui.RecipeGridAdapter
import app.ui.UrlTextReader1

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import org.json.JSONArray
import org.json.JSONObject

import java.net.URL
import java.util.ArrayList

/**
 * A grid of recipe cards read from the `url` extra, optionally sorted and paged.
 */
class GridActivity : AppCompatActivity() {

    // Anchor of the sort popup (ClickDispatcher case 5).
    lateinit var appBar: AppBarLayout

    /**
     * Hidden when the first read completes and never shown again.
     */
    private lateinit var progressBar: ProgressBar
    private lateinit var gridRecyclerview: RecyclerView
    private lateinit var adapter: RecipeGridAdapter
    /**
     * Shared with the adapter and changed in place, so every change needs notifyDataSetChanged.
     */
    private val items = ArrayList<RecipeItem>()

    private var url = ""
    /**
     * "no" hides the sort button and leaves the sort parameter out of every request.
     */
    private var sortable = "no"
    /**
     * Only "no" turns paging off, so a missing extra, kept as an empty string, still pages.
     */
    private var paging = ""
    /**
     * 1-based. It is incremented before each further load.
     */
    private var page = 1
    private var isLoading = false
    /**
     * Set once a page comes back with no recipes; no more pages are requested after that.
     */
    private var endReached = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTheme(getSharedPreferences("pref", Context.MODE_PRIVATE).getInt("theme", R.style.AppTheme))
        setContentView(R.layout.activity_grid)

        url = intent.getStringExtra("url") ?: ""
        sortable = intent.getStringExtra("sortable") ?: "no"
        paging = intent.getStringExtra("paging") ?: ""

        appBar = findViewById(R.id.appBar)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = intent.getStringExtra("pageTitle") ?: ""
        progressBar = findViewById(R.id.progressBar)

        val sortButton = findViewById<ImageView>(R.id.sortButton)
        // The button stays wired even when hidden.
        if (sortable == "no") {
            sortButton.visibility = View.GONE
        }
        sortButton.setOnClickListener(ClickDispatcher(5, this, getSharedPreferences("pref", Context.MODE_PRIVATE).edit()))

        gridRecyclerview = findViewById(R.id.gridRecyclerview)
        gridRecyclerview.layoutManager = GridLayoutManager(this, resources.getInteger(R.integer.grid_screen_size_finder))
        adapter = RecipeGridAdapter(this, this, items)
        gridRecyclerview.adapter = adapter

        // Paged lists load the next page once the last row is on screen.
        if (paging != "no") {
            gridRecyclerview.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // canScrollVertically(1) is false at the bottom. items.size > 0 keeps the
                    // listener from paging before the first page has arrived.
                    if (!recyclerView.canScrollVertically(1) && !isLoading && !endReached && items.size > 0) {
                        page++
                        loadPage()
                    }
                }
            })
        }

        loadPage()
    }

    /**
     * Reads the current page and appends its recipes (with ad rows) to the grid.
     */
    private fun loadPage() {
        isLoading = true
        var pageUrl = url
        // The parameters are appended with "&". With sorting and paging on, page 2 of "…?c=1"
        // becomes "…?c=1&sort=popular&page=2" under the default sort.
        if (sortable != "no") {
            pageUrl += "&sort=" + getSharedPreferences("pref", Context.MODE_PRIVATE).getString("sort", "popular")
        }
        if (paging != "no") {
            pageUrl += "&page=$page"
        }
        val fetchedData = lifecycleScope.async(Dispatchers.IO) { UrlTextReader1(URL(pageUrl), null).invoke(this, null) }
        lifecycleScope.launch(Dispatchers.Main) {
            val result = fetchedData.await()
            progressBar.visibility = View.GONE
            // A response without the quoted key "data" counts as a connection error.
            if (!result.toString().contains("\"data\"")) {
                Toast.makeText(this@GridActivity, getString(R.string.connection_error), Toast.LENGTH_SHORT).show()
                return@launch
            }
            try {
                val pageItems = recipeItemsOf(JSONObject(result.toString()).getJSONArray("data"))
                // An empty page still passes through the steps below, but only adds nothing.
                if (pageItems.isEmpty()) {
                    endReached = true
                }
                // Ad rows are placed by index within this page, before it is appended to the grid.
                addAdRows(this@GridActivity, pageItems)
                items.addAll(pageItems)
                adapter.notifyDataSetChanged()
            } catch (e: Exception) {
            }
            isLoading = false
        }
    }
}

/**
 * The RecipeItem records of a `data` array (keys id, title, calories, duration, favorites, imageUrl).
 */
internal fun recipeItemsOf(array: JSONArray): ArrayList<RecipeItem> {
    // optString gives an empty string for any missing key, so incomplete records still become
    // cards.
    val list = ArrayList<RecipeItem>()
    for (i in 0 until array.length()) {
        val item = array.getJSONObject(i)
        list.add(
            RecipeItem(
                item.optString("id"),
                item.optString("title"),
                item.optString("calories"),
                item.optString("duration"),
                item.optString("favorites"),
                item.optString("imageUrl")
            )
        )
    }
    return list
}

/**
 * For non-premium users, puts an ad row (id "-") at every 4th index, as HomeActivity.parseHomeData does.
 */
internal fun addAdRows(context: Context, list: ArrayList<RecipeItem>) {
    if (context.getSharedPreferences("pref", Context.MODE_PRIVATE).getInt("premiumuser", 0) == 0) {
        // The range is fixed from the size before any insertion. With 10 recipes, ads go in at 4
        // and then 8, giving four recipes, an ad, three recipes, an ad and three recipes. A list
        // of 4 or fewer gets no ad.
        for (i in 4 until list.size step 4) {
            list.add(i, RecipeItem("-", "-", "-", "-", "-", "-"))
        }
    }
}
