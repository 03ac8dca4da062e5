/*
 * Shows the items returned by FavoriteDatabase.getItems() as a plain text list, with the add
 * button handled by MultiActionClickListener. onCreate applies the saved theme, opens the database
 * and fills the list once through loadItems.
 */
package com.fenvirix.fishrecipes

import android.content.Context
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ListView

import androidx.appcompat.app.AppCompatActivity

import app.ui.FavoriteDatabase
import app.ui.MultiActionClickListener

/**
 * The shopping list: every stored item, and a button to add one.
 */
class ShoppinglistActivity : AppCompatActivity() {

    lateinit var db: FavoriteDatabase

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is set before setContentView so the inflated views use its attributes;
        // AppTheme applies when no theme is saved.
        setTheme(getSharedPreferences("pref", Context.MODE_PRIVATE).getInt("theme", R.style.AppTheme))
        setContentView(R.layout.activity_shoppinglist)

        db = FavoriteDatabase(this)
        findViewById<Button>(R.id.addButton).setOnClickListener(MultiActionClickListener(this, 8))
        loadItems()
    }

    fun loadItems() {
        // Each call builds a new adapter from db.getItems(), so the list shows the database as it
        // is at that moment.
        findViewById<ListView>(R.id.shoppingListview).adapter =
            ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, db.getItems())
    }
}
