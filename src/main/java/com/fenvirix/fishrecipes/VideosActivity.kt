/*
 * Runs the videos tab as one grid: its first row holds the recommended videos and the rows after
 * it hold the paged video list. Each download is first answered from FavoriteDatabase when an
 * entry for its address exists, then read again on the IO dispatcher and handed to VideoLoader or
 * VideoPageLoader on the main thread. loadPage parses a JSON answer into one of the two lists, and
 * onPageLoaded ends the first page load. isLoading, page and endReached let the scroll listener
 * start a page load only when none is running and no empty page has arrived. videoItemsOf, also
 * used by the grid and search screens, turns a JSON array into VideoItem records.
 */
package com.fenvirix.fishrecipes

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.ui.FavoriteDatabase
import app.ui.MultiActionClickListener
import app.ui.UrlTextLoader
import app.ui.UrlTextReader5
import app.ui.VideoGridSpanLookup
import app.ui.VideoItem
import app.ui.VideoListAdapter
import app.ui.VideoLoader
import app.ui.VideoPageLoader

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import org.json.JSONArray
import org.json.JSONObject

import java.net.URL
import java.util.ArrayList

/**
 * The videos tab: a header row with the recommended videos (list 1), then the paged video list (list 0).
 */
class VideosActivity : AppCompatActivity() {

    lateinit var adapter: VideoListAdapter
    /**
     * Set when a page load starts and cleared by onPageLoaded or by a later page shown from the
     * database; the scroll listener starts nothing while it is set.
     */
    var isLoading = false

    private lateinit var db: FavoriteDatabase
    private lateinit var progressView: View
    private lateinit var lang: String
    // videos[0] is the "-" row that shows the recommended header.
    private val videos = ArrayList<VideoItem>()
    private val recommended = ArrayList<VideoItem>()
    /**
     * The page number sent in the video list address; the first load asks for 1, and each reach of
     * the bottom adds one before loading.
     */
    private var page = 1
    /**
     * Set once a page parses to no items; after that, reaching the bottom loads nothing more.
     */
    private var endReached = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val preferences = getSharedPreferences("pref", Context.MODE_PRIVATE)
        setTheme(preferences.getInt("theme", R.style.AppTheme))
        setContentView(R.layout.activity_videos)

        lang = preferences.getString("lang", "").toString()
        db = FavoriteDatabase(this)
        progressView = findViewById(R.id.progressView)

        findViewById<ImageView>(R.id.bookmarksButton).setOnClickListener(MultiActionClickListener(this, 9))

        // Added before the adapter is built, so the first page's videos start at position 1.
        videos.add(VideoItem("-", "", "", "", "", "", ""))
        adapter = VideoListAdapter(this, this, videos, recommended)
        val videosRecyclerview = findViewById<RecyclerView>(R.id.videosRecyclerview)
        val gridLayoutManager = GridLayoutManager(this, resources.getInteger(R.integer.grid_screen_size_finder))
        gridLayoutManager.spanSizeLookup = VideoGridSpanLookup(this)
        videosRecyclerview.layoutManager = gridLayoutManager
        videosRecyclerview.adapter = adapter
        videosRecyclerview.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // canScrollVertically(1) is false once the list cannot move further down.
                // onScrolled fires many times, so isLoading and endReached keep the bottom from
                // starting overlapping or endless loads; page is raised first so the address asks
                // for the next page.
                if (!recyclerView.canScrollVertically(1) && !isLoading && !endReached) {
                    page++
                    loadVideoPage(1)
                }
            }
        })

        // List 1: the recommended videos.
        val recommendUrl = ("https://dishes-api.example/hbrecipesvideos/videorecommend.php?appvideos="
                + getString(R.string.appvideos) + "&lang=" + lang)
        // A stored answer for the same address fills the header at once, before the network read
        // below completes; with none stored, the header waits for VideoLoader.
        if (db.getCount(recommendUrl) > 0) {
            loadPage(1, db.getValue(recommendUrl))
        }
        // The read starts on the IO dispatcher; VideoLoader receives the pending result and the
        // address on the main thread, not the text itself.
        val recommendData = lifecycleScope.async(Dispatchers.IO) { UrlTextLoader(URL(recommendUrl), null).invoke(this, null) }
        lifecycleScope.launch(Dispatchers.Main) {
            VideoLoader(recommendData, this@VideosActivity, recommendUrl).load()
        }

        // List 0: the first page; onPageLoaded ends the first load.
        loadVideoPage(0)
    }

    /**
     * Reads page `page` of list 0; what 0 is the first page, 1 a later one.
     */
    private fun loadVideoPage(what: Int) {
        // Set before anything else so the scroll listener starts no second load while this one
        // runs.
        isLoading = true
        val pageUrl = ("https://dishes-api.example/hbrecipesvideos/videolist.php?appvideos="
                + getString(R.string.appvideos) + "&lang=" + lang + "&page=" + page)
        // With a stored answer for this page, the page is shown from it at once; the network read
        // below still runs afterwards.
        if (db.getCount(pageUrl) > 0) {
            loadPage(0, db.getValue(pageUrl))
            // On the first load, onPageLoaded hides the progress view and clears isLoading; a
            // later page only refreshes the grid and clears isLoading here.
            if (what == 0) {
                onPageLoaded()
            } else {
                adapter.notifyDataSetChanged()
                isLoading = false
            }
        }
        // VideoPageLoader gets the pending result, the address and what, so it can tell the first
        // load from a later one.
        val pageData = lifecycleScope.async(Dispatchers.IO) { UrlTextReader5(URL(pageUrl), null).invoke(this, null) }
        lifecycleScope.launch(Dispatchers.Main) {
            VideoPageLoader(pageData, this@VideosActivity, pageUrl, what).load()
        }
    }

    /**
     * These two accessors expose the private database and progress view to code outside the
     * activity.
     */
    fun prefs(): FavoriteDatabase = db

    fun progressView(): View = progressView

    /**
     * list 0 appends a page to the video list (an empty page ends paging); list 1 replaces the
     * recommended videos.
     */
    fun loadPage(list: Int, json: String) {
        // Any parse failure, such as a body that is not JSON or lacks "data", leaves both lists
        // and the grid as they were.
        try {
            val parsed = videoItemsOf(JSONObject(json).getJSONArray("data"))
            if (list == 0) {
                // An empty page sets endReached and stops scroll-triggered loads. A page with
                // items is appended after those already shown, so page 2 follows page 1.
                if (parsed.isEmpty()) {
                    endReached = true
                }
                videos.addAll(parsed)
            } else {
                // The recommended list is cleared before filling, so a second answer (first from
                // the database, then from the network) replaces the first instead of doubling it.
                recommended.clear()
                recommended.addAll(parsed)
            }
            adapter.notifyDataSetChanged()
        } catch (e: Exception) {
        }
    }

    /**
     * Ends the first page load: hides the progress view, refreshes the grid, and lets the scroll
     * listener load further pages.
     */
    fun onPageLoaded() {
        progressView.visibility = View.GONE
        adapter.notifyDataSetChanged()
        isLoading = false
    }
}

/**
 * The VideoItem records of a JSON array (keys id, url, title, description, thumbnailUrl, authorName,
 * authorImageUrl).
 */
internal fun videoItemsOf(array: JSONArray): ArrayList<VideoItem> {
    // optString gives an empty string for a missing key, so an entry without, say, authorImageUrl
    // still yields a VideoItem. An entry that is not an object makes getJSONObject throw to the
    // caller.
    val list = ArrayList<VideoItem>()
    for (i in 0 until array.length()) {
        val item = array.getJSONObject(i)
        list.add(
            VideoItem(
                item.optString("id"),
                item.optString("url"),
                item.optString("title"),
                item.optString("description"),
                item.optString("thumbnailUrl"),
                item.optString("authorName"),
                item.optString("authorImageUrl")
            )
        )
    }
    return list
}
