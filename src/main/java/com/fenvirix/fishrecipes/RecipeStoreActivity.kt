/*
 * Loads the store's item sections for the stored language and region and shows them in a
 * three-column grid, with a full-width title row before each section. onCreate wires the find
 * button, then reads the sections on the IO dispatcher. Back on the main thread it converts each
 * of the five JSON arrays with storeItemsOf and interleaves them with empty title items. Only then
 * does it create the adapter and layout manager, so no list is shown until the response has
 * parsed.
 */
package com.fenvirix.fishrecipes

import android.content.Context
import android.os.Bundle
import android.widget.Button
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.ui.MultiActionClickListener
import app.ui.RecipeStoreAdapter
import app.ui.StoreItem
import app.ui.UrlTextReader3

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import org.json.JSONArray
import org.json.JSONObject

import java.net.URL
import java.util.ArrayList

/**
 * The kitchen store: fridge items in sections (veg, fruit, non-veg, other, preference); the
 * selected ones are searched together.
 */
class RecipeStoreActivity : AppCompatActivity() {

    /**
     * No code in this class adds to or reads this list; it only starts out empty here.
     */
    @JvmField val selectedItems = ArrayList<StoreItem>()
    lateinit var lang: String
    lateinit var region: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val preferences = getSharedPreferences("pref", Context.MODE_PRIVATE)
        setTheme(preferences.getInt("theme", R.style.AppTheme))
        setContentView(R.layout.activity_recipe_store)

        lang = preferences.getString("lang", "").toString()
        region = preferences.getString("region", "").toString()

        findViewById<Button>(R.id.findButton).setOnClickListener(MultiActionClickListener(this, 4))
        val storeRecyclerview = findViewById<RecyclerView>(R.id.storeRecyclerview)

        // Language and region go into the query exactly as stored, without encoding.
        val storeUrl = ("https://appserver.example/" + getString(R.string.hbrecipes2)
                + "/commoncodes/fridgeitems2.php?lang=" + lang + "&region=" + region)
        val fetchedData = lifecycleScope.async(Dispatchers.IO) { UrlTextReader3(URL(storeUrl), null).invoke(this, null) }
        lifecycleScope.launch(Dispatchers.Main) {
            val result = fetchedData.await()
            // Returning here leaves the RecyclerView with no adapter or layout manager.
            if (!result.toString().contains("\"data\"")) {
                Toast.makeText(this@RecipeStoreActivity, getString(R.string.connection_error), Toast.LENGTH_SHORT).show()
                return@launch
            }
            try {
                // "data" must be an object holding all five arrays. Any missing one throws, and
                // the catch below leaves the screen empty.
                val sections = JSONObject(result.toString()).getJSONObject("data")
                val veg = storeItemsOf(sections.getJSONArray("veg"))
                val fruit = storeItemsOf(sections.getJSONArray("fruit"))
                val nonVeg = storeItemsOf(sections.getJSONArray("nonveg"))
                val other = storeItemsOf(sections.getJSONArray("other"))
                val preference = storeItemsOf(sections.getJSONArray("preference"))
                // An empty item stands before each section for its title row.
                val items = ArrayList<StoreItem>()
                // With 2 veg items and 1 fruit item, the list starts title, veg, veg, title,
                // fruit, title, and so on, so the first three titles sit at positions 0, 3 and 5.
                items.add(StoreItem("", ""))
                items.addAll(veg)
                items.add(StoreItem("", ""))
                items.addAll(fruit)
                items.add(StoreItem("", ""))
                items.addAll(nonVeg)
                items.add(StoreItem("", ""))
                items.addAll(other)
                items.add(StoreItem("", ""))
                items.addAll(preference)

                // Only the first four section sizes are passed; the preference section is whatever
                // follows the fifth empty item.
                val adapter = RecipeStoreAdapter(
                    this@RecipeStoreActivity, this@RecipeStoreActivity, items,
                    veg.size, fruit.size, nonVeg.size, other.size
                )
                val gridLayoutManager = GridLayoutManager(this@RecipeStoreActivity, 3)
                // Title rows (view type 1) take the whole row.
                gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        // A title row spans all 3 columns and any other item takes 1. With 4 veg
                        // items, the title fills row one, three items fill row two, and the fourth
                        // starts row three.
                        return if (adapter.getItemViewType(position) == 1) 3 else 1
                    }
                }
                storeRecyclerview.layoutManager = gridLayoutManager
                storeRecyclerview.adapter = adapter
            } catch (e: Exception) {
            }
        }
    }

    /**
     * optString yields an empty string for a missing name or image instead of throwing. An element
     * that is not an object still throws from getJSONObject.
     */
    private fun storeItemsOf(array: JSONArray): ArrayList<StoreItem> {
        val list = ArrayList<StoreItem>()
        for (i in 0 until array.length()) {
            val item = array.getJSONObject(i)
            list.add(StoreItem(item.optString("name"), item.optString("image")))
        }
        return list
    }
}
