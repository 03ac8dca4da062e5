/*
 * Shows one video from the extras of its starting intent: thumbnail, title, author picture and
 * name, description, a bookmark icon and a watch button. onCreate copies each extra into a field,
 * loads the images with Glide, and chooses the bookmark icon from FavoriteDatabase's count for the
 * video address. The icon's click is handed to ClickDispatcher together with the count holder and
 * the activity.
 */
package com.fenvirix.fishrecipes

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import app.ui.ClickDispatcher
import app.ui.FavoriteDatabase

import kotlin.jvm.internal.Ref

/**
 * One video from its extras: thumbnail, title, author and description, a bookmark toggle and a
 * button that opens the video.
 */
class VideoPreviewActivity : AppCompatActivity() {

    lateinit var db: FavoriteDatabase
    lateinit var storyurl: String
    lateinit var storybookmark: ImageView
    lateinit var parentLayout: View
    lateinit var argStoryimgurl: String
    lateinit var argAuther: String
    lateinit var argAutherimg: String
    lateinit var argStorytitle: String
    lateinit var argStoryDesc: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTheme(getSharedPreferences("pref", Context.MODE_PRIVATE).getInt("theme", R.style.AppTheme))
        setContentView(R.layout.activity_video_preview)

        // Every extra falls back to an empty string, so each lateinit field is set even when the
        // intent lacks that extra.
        storyurl = intent.getStringExtra("storyurl") ?: ""
        argStoryimgurl = intent.getStringExtra("storyimgurl") ?: ""
        argAuther = intent.getStringExtra("auther") ?: ""
        argAutherimg = intent.getStringExtra("autherimg") ?: ""
        argStorytitle = intent.getStringExtra("storytitle") ?: ""
        argStoryDesc = intent.getStringExtra("storydesc") ?: ""

        db = FavoriteDatabase(this)
        parentLayout = findViewById(R.id.parentLayout)
        storybookmark = findViewById(R.id.storybookmark)

        // fitCenter scales the whole thumbnail into the view without cropping; the author picture
        // below is cropped to a circle instead.
        Glide.with(this).load(argStoryimgurl).fitCenter().into(findViewById<ImageView>(R.id.storyImageview))
        findViewById<TextView>(R.id.storytitleTextview).text = argStorytitle
        Glide.with(this)
            .load(argAutherimg)
            .apply(RequestOptions.circleCropTransform())
            .into(findViewById<ImageView>(R.id.autherImageview))
        findViewById<TextView>(R.id.autherTextview).text = argAuther
        findViewById<TextView>(R.id.storydescTextview).text = argStoryDesc

        // The count is kept in an IntRef, a mutable holder, so the click handler receives this
        // same object rather than a copy of the Int.
        val bookmarkCount = Ref.IntRef()
        bookmarkCount.element = db.getStoryCount(storyurl)
        // A count above zero means at least one stored entry matches storyurl, so the filled icon
        // is shown; zero shows the outline icon.
        if (bookmarkCount.element > 0) {
            storybookmark.setImageResource(R.drawable.faverg)
        } else {
            storybookmark.setImageResource(R.drawable.ic_bookmark_border_black_24dp)
        }
        storybookmark.setOnClickListener(ClickDispatcher(15, bookmarkCount, this))

        // The address is opened with ACTION_VIEW, so the system picks the app; if no app can
        // handle it, startActivity throws ActivityNotFoundException.
        findViewById<Button>(R.id.watchButton).setOnClickListener {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(storyurl)))
        }
    }
}
