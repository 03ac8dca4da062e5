/*
 * Lists the favourites stored on the device as a grid of cards. The column count comes from an
 * integer resource, and the rows from FavoriteDatabase.getFavorites.
 */
package com.fenvirix.fishrecipes

import android.content.Context
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.ui.FavoriteDatabase
import app.ui.RecipeAdapter

import java.util.ArrayList

/**
 * The favourite recipes stored on the device.
 */
class FavoritesActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTheme(getSharedPreferences("pref", Context.MODE_PRIVATE).getInt("theme", R.style.AppTheme))
        setContentView(R.layout.activity_favorites)

        val db = FavoriteDatabase(this)
        val favoritesRecyclerview = findViewById<RecyclerView>(R.id.favoritesRecyclerview)
        // The resource can differ per screen configuration, which changes the number of columns.
        favoritesRecyclerview.layoutManager = GridLayoutManager(this, resources.getInteger(R.integer.grid_screen_size_finder))
        // The rows are read once, in onCreate.
        favoritesRecyclerview.adapter = RecipeAdapter(this, this, ArrayList<Any>(db.getFavorites()))
    }
}
