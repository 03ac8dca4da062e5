/*
 * Fetches the recommended videos once and shows them in a grid. onCreate binds an empty
 * VideoRowAdapter to the videos list and starts the download on the IO dispatcher. A main-thread
 * coroutine then waits for the result, hides the progress bar, and fills the list through
 * videoItemsOf before refreshing the adapter.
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

import app.ui.UrlTextLoader
import app.ui.VideoItem
import app.ui.VideoRowAdapter

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import org.json.JSONObject

import java.net.URL
import java.util.ArrayList

/**
 * A grid of all recommended videos (the "more" of the videos tab header).
 */
class VideoGridActivity : AppCompatActivity() {

    private val videos = ArrayList<VideoItem>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val preferences = getSharedPreferences("pref", Context.MODE_PRIVATE)
        setTheme(preferences.getInt("theme", R.style.AppTheme))
        setContentView(R.layout.activity_video_grid)

        val lang = preferences.getString("lang", "").toString()

        val progressBar = findViewById<ProgressBar>(R.id.progressBar)
        val videosRecyclerview = findViewById<RecyclerView>(R.id.videosRecyclerview)
        // The column count comes from an integer resource, so it can differ between screen
        // configurations.
        videosRecyclerview.layoutManager = GridLayoutManager(this, resources.getInteger(R.integer.grid_screen_size_finder))
        val adapter = VideoRowAdapter(0, this, this, videos)
        videosRecyclerview.adapter = adapter

        val recommendUrl = ("https://dishes-api.example/hbrecipesvideos/videorecommend.php?appvideos="
                + getString(R.string.appvideos) + "&lang=" + lang)
        // async starts the read at once on the IO dispatcher, keeping network work off the main
        // thread. Both coroutines belong to lifecycleScope, so they end when the activity is
        // destroyed.
        val fetchedData = lifecycleScope.async(Dispatchers.IO) { UrlTextLoader(URL(recommendUrl), null).invoke(this, null) }
        lifecycleScope.launch(Dispatchers.Main) {
            val result = fetchedData.await()
            progressBar.visibility = View.GONE
            // Only an answer whose text contains a "data" key goes on to parsing; any other
            // answer, including an empty one, is reported as a connection error.
            if (!result.toString().contains("\"data\"")) {
                Toast.makeText(this@VideoGridActivity, getString(R.string.connection_error), Toast.LENGTH_SHORT).show()
                return@launch
            }
            // If parsing throws, the exception is dropped and the grid keeps its current rows with
            // no message. Items are added before the adapter is notified.
            try {
                videos.addAll(videoItemsOf(JSONObject(result.toString()).getJSONArray("data")))
                adapter.notifyDataSetChanged()
            } catch (e: Exception) {
            }
        }
    }
}
