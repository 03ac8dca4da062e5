/*
 * Lists the videos returned by FavoriteDatabase.getStories() in a grid, with the back button
 * handled by MultiActionClickListener. The list is read once, in onCreate, and shown through
 * RecipeAdapter.
 */
package com.fenvirix.fishrecipes

import android.content.Context
import android.os.Bundle
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.ui.FavoriteDatabase
import app.ui.MultiActionClickListener
import app.ui.RecipeAdapter

import java.util.ArrayList

/**
 * The videos bookmarked on the device.
 */
class VideosBookmarkedActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTheme(getSharedPreferences("pref", Context.MODE_PRIVATE).getInt("theme", R.style.AppTheme))
        setContentView(R.layout.activity_videos_bookmarked)

        findViewById<ImageView>(R.id.backButton).setOnClickListener(MultiActionClickListener(this, 10))

        val db = FavoriteDatabase(this)
        val bookmarksRecyclerview = findViewById<RecyclerView>(R.id.bookmarksRecyclerview)
        bookmarksRecyclerview.layoutManager = GridLayoutManager(this, resources.getInteger(R.integer.grid_screen_size_finder))
        // The ArrayList constructor copies the stories into a new list of Any, so the adapter
        // holds its own list rather than the one getStories returned.
        bookmarksRecyclerview.adapter = RecipeAdapter(this, this, ArrayList<Any>(db.getStories()))
    }
}
