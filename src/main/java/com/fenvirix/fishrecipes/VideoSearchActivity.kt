/*
 * Searches videos for the search extra and shows the hits in a grid. onCreate builds a query
 * address from the search text and the saved language and region, then reads it on the IO
 * dispatcher. A main-thread coroutine hides the progress bar, checks the answer, and fills the
 * list behind VideoRowAdapter.
 */
package com.fenvirix.fishrecipes

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.ui.UrlTextReader2
import app.ui.VideoItem
import app.ui.VideoRowAdapter

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import org.json.JSONObject

import java.net.URL
import java.net.URLEncoder
import java.util.ArrayList

/**
 * A grid of the videos found for the `search` extra.
 */
class VideoSearchActivity : AppCompatActivity() {

    private val videos = ArrayList<VideoItem>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val preferences = getSharedPreferences("pref", Context.MODE_PRIVATE)
        setTheme(preferences.getInt("theme", R.style.AppTheme))
        setContentView(R.layout.activity_video_search)

        // A missing extra becomes an empty search, which is still sent.
        val search = intent.getStringExtra("search") ?: ""
        val lang = preferences.getString("lang", "").toString()
        // Language and region fall back to empty text when nothing is saved.
        val region = preferences.getString("region", "").toString()

        val progressBar = findViewById<ProgressBar>(R.id.progressBar)
        val videosRecyclerview = findViewById<RecyclerView>(R.id.videosRecyclerview)
        videosRecyclerview.layoutManager = GridLayoutManager(this, resources.getInteger(R.integer.grid_screen_size_finder))
        val adapter = VideoRowAdapter(1, this, this, videos)
        videosRecyclerview.adapter = adapter

        // Each value is percent-encoded as UTF-8, so spaces and symbols cannot split the query;
        // for example "sea bass & rice" is sent as sea+bass+%26+rice.
        val searchUrl = ("https://dishes-api.example/" + getString(R.string.hbrecipes2)
                + "/commoncodes/searchrecipes.php?search=" + URLEncoder.encode(search, "UTF-8")
                + "&lang=" + URLEncoder.encode(lang, "UTF-8")
                + "&region=" + URLEncoder.encode(region, "UTF-8"))
        // The read runs on the IO dispatcher while the coroutine below only awaits it; both end
        // with the activity's lifecycleScope.
        val fetchedData = lifecycleScope.async(Dispatchers.IO) { UrlTextReader2(URL(searchUrl), null).invoke(this, null) }
        lifecycleScope.launch(Dispatchers.Main) {
            val result = fetchedData.await()
            progressBar.visibility = View.GONE
            // Only an answer whose text contains a "data" key goes on to parsing; anything else
            // shows the connection error.
            if (!result.toString().contains("\"data\"")) {
                Toast.makeText(this@VideoSearchActivity, getString(R.string.connection_error), Toast.LENGTH_SHORT).show()
                return@launch
            }
            try {
                // Hits are read from the "videos" array. If that array is missing or parsing
                // throws, the exception is dropped and the grid stays as it was, with no message.
                videos.addAll(videoItemsOf(JSONObject(result.toString()).getJSONArray("videos")))
                adapter.notifyDataSetChanged()
            } catch (e: Exception) {
            }
        }
    }
}
