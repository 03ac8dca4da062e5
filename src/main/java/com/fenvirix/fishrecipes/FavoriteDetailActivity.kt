/*
 * Shows a favourite recipe straight from its local FavoriteDatabase row, selected by the `id`
 * extra, with no network read. The stored "<br>"-joined texts are rendered as HTML for display.
 * The same texts are split on "<br>" into lists for nutrition and print. The buttons go to
 * ClickDispatcher cases 3 and 4 and to ActionClickListener mode 1.
 */
package com.fenvirix.fishrecipes

import android.os.Bundle
import android.webkit.WebView
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.text.HtmlCompat

import com.bumptech.glide.Glide

import app.ui.ActionClickListener
import app.ui.ClickDispatcher
import app.ui.FavoriteDatabase

import kotlin.jvm.internal.Ref

/**
 * A favourite user recipe as stored on the device (no network): image, ingredients, directions,
 * nutrition, share and print.
 */
class FavoriteDetailActivity : AppCompatActivity() {

    /** Pref premiumuser; 0 sends "print" to the purchase screen. */
    @JvmField var purchaseStatus = 0

    lateinit var imageurl: String
    lateinit var recipeWebView: WebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val prefs = getSharedPreferences("pref", MODE_PRIVATE)
        setTheme(prefs.getInt("theme", R.style.AppTheme))
        setContentView(R.layout.activity_favorite_detail)

        purchaseStatus = prefs.getInt("premiumuser", 0)
        // Must be numeric text, because getFavorite receives id.toInt(), which throws
        // NumberFormatException otherwise.
        val id = intent.getStringExtra("id").toString()

        val detailImageview = findViewById<ImageView>(R.id.detailImageview)
        val detailtitleTextview = findViewById<TextView>(R.id.detailtitleTextview)
        val ingredientsTextview = findViewById<TextView>(R.id.ingredientsTextview)
        val directionsTextview = findViewById<TextView>(R.id.directionsTextview)
        val nutritionButton = findViewById<Button>(R.id.nutritionButton)
        val shareButton = findViewById<Button>(R.id.shareButton)
        val printButton = findViewById<Button>(R.id.printButton)

        // The stored row: ingredients, directions and nutritionalfacts are "<br>"-joined texts.
        val favorite = FavoriteDatabase(this).getFavorite(id.toInt())
        // Missing columns fall back to empty strings, so the views show nothing rather than
        // "null".
        val recipename = favorite["recipename"] ?: ""
        val ingredients = favorite["ingredients"] ?: ""
        val directions = favorite["directions"] ?: ""
        val nutritionalfacts = favorite["nutritionalfacts"] ?: ""
        imageurl = favorite["imageurl"] ?: ""

        detailtitleTextview.text = recipename
        Glide.with(this).load(imageurl).centerCrop().into(detailImageview)
        ingredientsTextview.text = HtmlCompat.fromHtml(ingredients, HtmlCompat.FROM_HTML_MODE_LEGACY)
        directionsTextview.text = HtmlCompat.fromHtml(directions, HtmlCompat.FROM_HTML_MODE_LEGACY)

        // The split yields one item per line: "a<br>b" gives ["a","b"], and an empty text gives a
        // single empty item.
        nutritionButton.setOnClickListener(ClickDispatcher(3, this, ArrayList(nutritionalfacts.split("<br>"))))
        val shareText = Ref.ObjectRef<String>()
        // Unlike the online detail screens, the shared text is only the recipe name, with no url.
        shareText.element = recipename
        shareButton.setOnClickListener(ClickDispatcher(4, this, shareText))
        printButton.setOnClickListener(
            ActionClickListener(this, recipename, ArrayList(ingredients.split("<br>")), ArrayList(directions.split("<br>")), 1)
        )
    }
}
