package com.fenvirix.fishrecipes

import android.app.Activity
import android.app.AlertDialog
import android.content.ContentValues
import android.content.DialogInterface
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.SearchView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.FavoriteDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import com.google.android.material.R as M

/** The videos tab, its grid, video search, the video preview with its bookmark, and the bookmarked videos. */
@RunWith(RobolectricTestRunner::class)
class VideosTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun list(a: Activity) = a.findViewById<RecyclerView>(R.id.videosRecyclerview)
    private fun shown(a: Activity) = Screens.texts(a.window.decorView)
    /**
     * Polls for up to six seconds; returns false when the count is never reached, so callers wrap
     * it in assertTrue.
     */
    private fun loaded(a: Activity, n: Int) = Screens.settle(6000) { list(a).adapter!!.itemCount == n }
    /**
     * Takes the log from index [from] onward, keeps the videolist.php requests and returns
     * everything after "page=", so a request ending in "page=2" gives "2".
     */
    private fun pagesAsked(from: Int) = Screens.backend.requests.drop(from).filter { it.contains("videolist.php") }
        .map { it.substringAfter("page=") }

    /** Runs [block] while the backend cannot be reached (its host is sent to an address nothing listens on). */
    private fun <T> offline(block: () -> T): T {
        // The property is cleared in finally, so it cannot carry over into later code even when
        // [block] throws.
        System.setProperty("backend.host", "127.0.0.2")
        try { return block() } finally { System.clearProperty("backend.host") }
    }

    @Test
    fun videosTabShowsFirstPageUnderTheFullWidthRecommendedHeader() {
        val home = Screens.launch(HomeActivity::class.java)
        Screens.settle(1000)
        // started() pops each intent, so this drains whatever HomeActivity started on its own; the
        // next started() is then the one from the click.
        while (Screens.started(home) != null) { }
        home.findViewById<View>(R.id.videos).performClick()
        val videos = Screens.open(Screens.started(home)!!) as VideosActivity
        assertTrue(loaded(videos, 11))
        Screens.settle(300)
        val texts = shown(videos)
        assertTrue(texts.containsAll(listOf("Salmon in ten minutes", "Sea Kitchen", "Recommended videos\nVideos picked for you", "More")))
        assertEquals(View.GONE, videos.findViewById<View>(R.id.progressView).visibility)
        val rv = list(videos)
        val header = rv.findViewHolderForAdapterPosition(0)!!.itemView
        val strip = header.findViewById<RecyclerView>(R.id.videorecommendRecyclerview)
        assertEquals(2, strip.adapter!!.itemCount) // v2 and v5 are the recommended ones
        // The header spans the whole list while a video cell is at most half its width, which
        // holds with two grid spans.
        assertEquals(rv.width, header.width)
        assertTrue(rv.findViewHolderForAdapterPosition(1)!!.itemView.width <= rv.width / 2)
        assertEquals(2, (rv.layoutManager as GridLayoutManager).spanCount)
    }

    @Test
    fun scrollingToTheEndLoadsTheNextPageAndStopsAfterAnEmptyPage() {
        // Marks the log's current size so that pagesAsked ignores requests from earlier tests.
        val mark = Screens.backend.requests.size
        val videos = Screens.launch(VideosActivity::class.java)
        assertTrue(loaded(videos, 11))
        Screens.settle(300)
        assertEquals(listOf("1"), pagesAsked(mark))
        // A scroll far past the end reaches the last row, which asks for the next page; page 2
        // adds two rows, 11 to 13.
        list(videos).scrollBy(0, 100000)
        assertTrue(loaded(videos, 13))
        list(videos).scrollBy(0, 100000)
        assertTrue(shown(videos).contains("Crab cakes")) // the last video, on page 2
        // Waits until page 3 has been asked for and the screen has finished loading it.
        assertTrue(Screens.settle { pagesAsked(mark).contains("3") && !videos.isLoading })
        list(videos).scrollBy(0, -200) // back up, then down to the end again
        list(videos).scrollBy(0, 100000)
        Screens.settle(500)
        // Pages are asked exactly once each and in order; after the empty page 3, reaching the end
        // again asks for nothing.
        assertEquals(listOf("1", "2", "3"), pagesAsked(mark))
        assertEquals(13, list(videos).adapter!!.itemCount)
    }

    @Test
    fun failedFetchOffersRetryOnlyWhenNothingIsCached() {
        Screens.backend
        // The controller is built outside offline, but setup runs inside it, so the first fetch
        // fails.
        val controller = Robolectric.buildActivity(VideosActivity::class.java)
        val dialog = offline {
            controller.setup()
            assertTrue(Screens.settle { ShadowAlertDialog.getLatestAlertDialog() != null })
            ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        }
        assertEquals(app.getString(R.string.connection_error), shadowOf(dialog).message)
        // After the failure only the header row is in the list.
        assertEquals(1, list(controller.get()).adapter!!.itemCount)
        val old = controller.get()
        // The retry runs online; the old instance is expected to be destroyed and the controller
        // to hold a screen that loads 11 rows.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(Screens.settle { old.isDestroyed })
        assertTrue(loaded(controller.get(), 11))

        // Clears the recorded dialogs so that assertNull sees only this launch.
        ShadowAlertDialog.reset()
        // Offline again, but the first page loaded above can be shown, so no dialog appears and
        // all 11 rows are listed.
        val again = offline {
            Screens.launch(VideosActivity::class.java).also { Screens.settle(1000) }
        }
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
        assertEquals(11, list(again).adapter!!.itemCount)
        assertTrue(shown(again).contains("Salmon in ten minutes"))
    }

    @Test
    fun blockedVideosAndChannelsAreHidden() {
        // Both lists are strings with a "|" on each side of every entry: video v1 (Salmon in ten
        // minutes) and channel Taco Lab (Crispy fish tacos).
        Screens.prefs().edit().putString("blockedListVideo", "|v1|").putString("blockedListChannel", "|Taco Lab|").commit()
        val videos = Screens.launch(VideosActivity::class.java)
        assertTrue(loaded(videos, 11))
        Screens.settle(300)
        val texts = shown(videos).toMutableList()
        // Rows outside the view are not bound, so texts are gathered before and after scrolling to
        // cover the second row.
        list(videos).scrollBy(0, 300) // the second row
        texts += shown(videos)
        assertFalse(texts.contains("Salmon in ten minutes"))
        assertFalse(texts.contains("Crispy fish tacos"))
        assertTrue(texts.containsAll(listOf("How to fillet a fish", "Paella night")))
    }

    @Test
    fun moreOpensTheRecommendedGridAndBookmarksButtonTheBookmarks() {
        val videos = Screens.launch(VideosActivity::class.java)
        assertTrue(loaded(videos, 11))
        Screens.settle(300)
        // "More" lives in the header at position 0; the grid it opens lists only the two
        // recommended videos.
        list(videos).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.recommendmoreTextview).performClick()
        val grid = Screens.open(Screens.started(videos)!!)
        assertTrue(grid is VideoGridActivity)
        assertTrue(loaded(grid, 2))
        Screens.settle(300)
        assertTrue(shown(grid).containsAll(listOf("How to fillet a fish", "Smoked trout pate")))
        assertFalse(shown(grid).contains("Salmon in ten minutes"))

        videos.findViewById<View>(R.id.bookmarksButton).performClick()
        assertEquals(VideosBookmarkedActivity::class.java.name, Screens.started(videos)!!.component!!.className)
    }

    @Test
    fun searchScreenOpensTheVideosOfItsTerm() {
        val search = Screens.launch(SearchActivity::class.java)
        // Passing true submits the query as well as setting it.
        search.findViewById<SearchView>(R.id.searchView).setQuery("trout", true)
        val results = search.findViewById<RecyclerView>(R.id.resultsRecyclerview)
        assertTrue(Screens.settle { results.findViewHolderForAdapterPosition(0) != null })
        results.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.recommendmoreTextview).performClick()
        val intent = Screens.started(search)!!
        // The term travels to the results screen in the "search" extra.
        assertEquals("trout", intent.getStringExtra("search"))
        val found = Screens.open(intent)
        assertTrue(found is VideoSearchActivity)
        // One video matches "trout", so the list holds one item.
        assertTrue(loaded(found, 1))
        Screens.settle(300)
        assertTrue(shown(found).contains("Smoked trout pate"))
    }

    @Test
    fun videoRowOpensPreviewWhoseBookmarkTogglesTheStoredRow() {
        val videos = Screens.launch(VideosActivity::class.java)
        assertTrue(loaded(videos, 11))
        Screens.settle(300)
        // Position 1 is the first video after the header, Salmon in ten minutes, whose url is the
        // v1 watch link.
        list(videos).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val preview = Screens.open(Screens.started(videos)!!) as VideoPreviewActivity
        assertTrue(shown(preview).containsAll(listOf("Salmon in ten minutes", "Sea Kitchen", "A quick salmon supper")))
        val url = "https://videos.example/watch/v1"
        val db = FavoriteDatabase(app)

        // Each click toggles the stored row for this url: the first adds it, so its count is 1.
        preview.storybookmark.performClick()
        assertEquals(1, db.getStoryCount(url))
        assertEquals("Salmon in ten minutes", db.getStories()[0].title)
        Screens.settle(300)
        assertTrue(shown(preview).contains(app.getString(R.string.video_bookmarked)))
        preview.findViewById<View>(M.id.snackbar_action).performClick()
        assertEquals(VideosBookmarkedActivity::class.java.name, Screens.started(preview)!!.component!!.className)

        // Reopening with the same intent shows the filled icon because the row is stored; the next
        // click deletes it and restores the border icon.
        val reopened = Screens.open(preview.intent) as VideoPreviewActivity
        assertEquals(R.drawable.faverg, shadowOf(reopened.storybookmark.drawable).createdFromResId)
        reopened.storybookmark.performClick()
        assertEquals(0, db.getStoryCount(url))
        assertEquals(R.drawable.ic_bookmark_border_black_24dp, shadowOf(reopened.storybookmark.drawable).createdFromResId)
        Screens.settle(300)
        assertTrue(shown(reopened).contains(app.getString(R.string.removed_bookmark)))
    }

    @Test
    fun bookmarkedVideosOpenTheirPreviewAndCloseFinishes() {
        // Writes the row straight into the table, with the column names as the app stores them, so
        // the screen has one bookmark to list.
        FavoriteDatabase(app).writableDatabase.insert("kitchenstories", null, ContentValues().apply {
            put("storyurl", "https://videos.example/watch/v3"); put("storyimgurl", "https://static-assets.example/images/video3.png")
            put("auther", "Taco Lab"); put("autherimg", ""); put("storytitle", "Crispy fish tacos"); put("storydesc", "Tacos with cod")
        })
        val marks = Screens.launch(VideosBookmarkedActivity::class.java)
        Screens.settle(300)
        assertTrue(shown(marks).containsAll(listOf("Crispy fish tacos", "Taco Lab")))
        val rows = marks.findViewById<RecyclerView>(R.id.bookmarksRecyclerview)
        rows.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The start may follow later work, so the test waits for it without popping the intent.
        assertTrue(Screens.settle { shadowOf(marks).peekNextStartedActivity() != null })
        val intent = Screens.started(marks)!!
        assertEquals(VideoPreviewActivity::class.java.name, intent.component!!.className)
        // The preview is given its url and description from the stored row, as extras.
        assertEquals("https://videos.example/watch/v3", intent.getStringExtra("storyurl"))
        assertEquals("Tacos with cod", intent.getStringExtra("storydesc"))

        // The back button finishes the screen and starts nothing.
        marks.findViewById<ImageView>(R.id.backButton).performClick()
        assertTrue(marks.isFinishing)
    }
}
