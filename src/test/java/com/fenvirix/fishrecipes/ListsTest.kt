/*
 * Drives the recipe list screens under Robolectric and checks three things: what they show, what
 * they ask the backend for, and which screen a tap starts. Screens come from Screens.launch or
 * Screens.open. Each test reads RecyclerView rows through the private helpers, which scroll a
 * position into view before reading it, so a row's views exist only after that call. Backend
 * traffic is checked by slicing Screens.backend.requests after a count taken before launch.
 * Screens.prefs() and FavoriteDatabase are written before a screen opens, so the screen reads that
 * state when it starts.
 */
package com.fenvirix.fishrecipes

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.SearchView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.ui.FavoriteDatabase
import com.google.android.gms.ads.nativead.NativeAdView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast

/** Recipe lists: grid, search, recipe finder, shopping list and favourites. */
@RunWith(RobolectricTestRunner::class)
class ListsTest {
    /**
     * A getter, so each use asks Robolectric for the application of the running test rather than
     * keeping one from an earlier test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** A category grid as HomeItemAdapter starts it. */
    private fun grid(obj: String = "", extra: Map<String, String> = emptyMap()): GridActivity {
        // obj is placed into the query unescaped, and the default "sortable" of "yes" is what
        // gridWithoutSortOrPagingAndWithBadAnswer overrides to hide the sort button.
        val i = Intent(app, GridActivity::class.java)
            .putExtra("url", "https://api.dishes.example/hb/commoncodes/fridgeprocess2.php?obj=$obj&lang=en&region=")
            .putExtra("pageTitle", "Fish").putExtra("sortable", "yes")
        // Extras are put after the defaults, so a key such as "sortable" in extra replaces the
        // default value for that key.
        extra.forEach { (k, v) -> i.putExtra(k, v) }
        return Screens.launch(GridActivity::class.java, i)
    }
    private fun list(a: Activity, id: Int): RecyclerView = a.findViewById(id)
    /**
     * A list without an adapter counts as zero rows, so a settle condition built on it reads false
     * instead of throwing.
     */
    private fun rows(rv: RecyclerView): Int = rv.adapter?.itemCount ?: 0

    /**
     * Only laid-out positions have a view holder, so the list is scrolled to pos first.
     */
    private fun row(rv: RecyclerView, pos: Int): View {
        rv.scrollToPosition(pos)
        // The holder is awaited for up to 500. If it never appears, the !! on the next line throws
        // and the test fails there.
        Screens.settle(500) { rv.findViewHolderForAdapterPosition(pos) != null }
        return rv.findViewHolderForAdapterPosition(pos)!!.itemView
    }
    /**
     * griditemcard is the card in grid, search and favourites rows, while item below reads
     * itemcard, the card in recipe finder rows.
     */
    private fun card(rv: RecyclerView, pos: Int): View = row(rv, pos).findViewById(R.id.griditemcard)
    private fun item(rv: RecyclerView, pos: Int): View = row(rv, pos).findViewById(R.id.itemcard)

    private fun title(rv: RecyclerView, pos: Int): String =
        row(rv, pos).findViewById<TextView>(R.id.recipename).text.toString()

    /**
     * Gives one string per grid row, reading each row through row(), so every position is scrolled
     * into view in turn.
     */
    private fun gridTitles(a: Activity): List<String> {
        val rv = list(a, R.id.gridRecyclerview)
        // View type 1 is the ad row, which has no recipe name, so it is written as "-". For
        // example, seven rows with the ad at index 4 give four titles, "-", then two titles.
        return (0 until rows(rv)).map { p -> if (rv.adapter!!.getItemViewType(p) == 1) "-" else title(rv, p) }
    }
    /**
     * Reads NativeAdView's private nativeAd field by reflection, so a non-null value shows that an
     * ad has been bound into the view.
     */
    private fun bound(v: NativeAdView): Boolean =
        NativeAdView::class.java.getDeclaredField("nativeAd").apply { isAccessible = true }.get(v) != null

    /** Nothing starts before the interstitial has run; then the screen the tap opens. */
    private fun tapBehindAd(from: Activity, card: View): Intent {
        card.performClick()
        // Right after the click nothing has been started yet, which proves the ad comes before the
        // target screen.
        assertNull(Screens.started(from))
        // peek leaves the intent in place, so Screens.started on the next line can take it.
        // Started intents are taken once, which is why interstitialGateWaits50Seconds later finds
        // none.
        Screens.settle(1500) { shadowOf(from).peekNextStartedActivity() != null }
        return Screens.started(from)!!
    }
    /**
     * Each call opens its own FavoriteDatabase, runs block on it and closes it afterwards.
     */
    private fun db(block: FavoriteDatabase.() -> Unit) = FavoriteDatabase(app).run { block(); close() }

    // ---- 1. recipe grid ----
    @Test
    fun gridShowsRecipesWithAdRowsPagesAndOpensRecipeBehindAd() {
        // Requests recorded before this launch are skipped below, so only this grid's requests are
        // compared.
        val before = Screens.backend.requests.size
        val a = grid()
        val rv = list(a, R.id.gridRecyclerview)
        // Seven rows: six recipes with one ad row among them.
        assertTrue(Screens.settle { rows(rv) == 7 })
        // popular first (the default sort), an ad row at index 4 with a native ad bound
        assertEquals(listOf("Tuna Salad", "Grilled Salmon", "Fried Trout", "Baked Cod", "-", "Shrimp Curry", "Mackerel Stew"),
            gridTitles(a))
        // The ad is bound after the rows appear, so the check is retried for up to 1000.
        assertTrue(Screens.settle(1000) { bound(row(rv, 4).findViewById(R.id.nativeadview)) })
        assertEquals("Fish", a.findViewById<Toolbar>(R.id.toolbar).title)
        // the last row shown asks for page 2, which is empty: paging stops there
        rv.scrollToPosition(6)
        // Bringing the last row into view starts the next page's request, so settle watches the
        // new requests for "page=2".
        Screens.settle(1500) { Screens.backend.requests.drop(before).any { "page=2" in it } }
        // Only the text after "region=" is kept, which leaves just the sort and page parameters
        // the grid appended to its url.
        val mine = Screens.backend.requests.drop(before).filter { "fridgeprocess2.php" in it }.map { it.substringAfter("region=") }
        // Exactly two list requests, both with the sort read from prefs, and the grid still has
        // the same seven rows after page 2.
        assertEquals(listOf("&sort=popular&page=1", "&sort=popular&page=2"), mine)
        assertEquals(7, rows(rv))
        // first tap: an interstitial is loaded and 50 s have passed -> ad, then the recipe
        val detail = tapBehindAd(a, card(rv, 1))
        assertEquals(DetailActivity::class.java.name, detail.component!!.className)
        // Card 1 is Grilled Salmon, id 1, and the detail url ends with that id.
        assertTrue(detail.getStringExtra("url")!!.endsWith("searchdetails4.php?id=1&lang="))
    }

    @Test
    fun sortChoiceIsKeptInPrefsAndApplied() {
        val a = grid()
        Screens.settle { rows(list(a, R.id.gridRecyclerview)) > 0 }
        a.findViewById<ImageView>(R.id.sortButton).performClick()
        val popup = ShadowPopupMenu.getLatestPopupMenu()!!
        // The popup's listener is called directly with the title item, just as a user's pick would
        // call it.
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(R.id.sort_title))
        // The choice is written to prefs under "sort" as soon as it is picked.
        assertEquals("title", Screens.prefs().getString("sort", null))
        // A new grid reads "title" from prefs, so its recipes come in title order while the ad row
        // stays at index 4.
        val b = grid()
        assertTrue(Screens.settle { rows(list(b, R.id.gridRecyclerview)) == 7 })
        assertEquals(listOf("Baked Cod", "Fried Trout", "Grilled Salmon", "Mackerel Stew", "-", "Shrimp Curry", "Tuna Salad"),
            gridTitles(b))
    }

    @Test
    fun gridWithoutSortOrPagingAndWithBadAnswer() {
        val before = Screens.backend.requests.size
        // obj "potato|" with the sort button and paging turned off by the extras.
        val a = grid("potato|", mapOf("sortable" to "no", "paging" to "no"))
        assertEquals(View.GONE, a.findViewById<View>(R.id.sortButton).visibility)
        assertTrue(Screens.settle { rows(list(a, R.id.gridRecyclerview)) == 2 })
        // single fails if the grid made no list request or more than one.
        val mine = Screens.backend.requests.drop(before).single { "fridgeprocess2.php" in it }
        // The request itself is the failure message, so a failure shows which parameter slipped
        // in.
        assertFalse(mine, "sort=" in mine || "page=" in mine)
        // an answer without "data" -> connection error, empty grid
        val i = Intent(app, GridActivity::class.java).putExtra("url", "https://dishes-api.example/hb/commoncodes/nothing.php?x=1")
        val b = Screens.launch(GridActivity::class.java, i)
        // The failure shows only as the connection_error toast, so settle waits until that text is
        // the latest toast.
        assertTrue(Screens.settle { ShadowToast.getTextOfLatestToast() == b.getString(R.string.connection_error) })
    }

    @Test
    fun blockedRecipesAreHiddenInGridAndSearch() {
        // Ids are stored between commas, with a comma at each end; here only id 3 is blocked.
        Screens.prefs().edit().putString("blockedListRecipe", ",3,").commit()
        val a = grid()
        val rv = list(a, R.id.gridRecyclerview)
        Screens.settle { rows(rv) == 7 }
        assertEquals(View.GONE, card(rv, 0).visibility) // Tuna salad, id 3
        assertEquals(View.VISIBLE, card(rv, 1).visibility)
        // In search results row 0 is the video header, so Tuna Salad's card is row 1, and it is
        // hidden there too.
        assertEquals(View.GONE, card(results(search("tuna")), 1).visibility)
    }

    @Test
    fun interstitialGateWaits50Seconds() {
        val a = grid()
        val rv = list(a, R.id.gridRecyclerview)
        Screens.settle { rows(rv) == 7 }
        // shown 10 s ago: the recipe opens at once, no ad, the time is kept
        val tenAgo = System.currentTimeMillis() - 10_000
        // adintervaltracker holds the time in milliseconds at which the last interstitial was
        // shown.
        Screens.prefs().edit().putLong("adintervaltracker", tenAgo).commit()
        card(rv, 0).performClick()
        // The intent is there straight after the click, with no settle, because no ad ran first.
        assertEquals("3", Screens.started(a)!!.getStringExtra("id"))
        assertEquals(tenAgo, Screens.prefs().getLong("adintervaltracker", 0))
        // shown 60 s ago: the ad comes first and the time is renewed
        Screens.prefs().edit().putLong("adintervaltracker", tenAgo - 50_000).commit()
        assertEquals("3", tapBehindAd(a, card(rv, 0)).getStringExtra("id"))
        // The ad renewed the stored time to a moment after tenAgo.
        assertTrue(Screens.prefs().getLong("adintervaltracker", 0) > tenAgo)
        assertNull(Screens.started(a)) // opened once
    }

    // ---- 2. search ----
    private fun results(s: Activity) = list(s, R.id.resultsRecyclerview)

    private fun search(term: String): SearchActivity {
        // setQuery with submit true runs the search as the keyboard action would. This helper
        // returns only once results have arrived.
        val s = Screens.launch(SearchActivity::class.java)
        s.findViewById<SearchView>(R.id.searchView).setQuery(term, true)
        assertTrue(Screens.settle { rows(results(s)) > 0 })
        return s
    }

    @Test
    fun searchShowsHeaderCardsAndOpensRecipeBehindAd() {
        val s = search("salmon")
        val rv = results(s)
        // Two rows: the video header and the one salmon card.
        assertEquals(2, rows(rv))
        val header = Screens.texts(row(rv, 0))
        // texts gives every text in the header row, and the whole list is the message if the check
        // fails.
        assertTrue(header.toString(), header.any { it.startsWith("Recommended videos") } && "Salmon in ten minutes" in header)
        assertEquals("Grilled Salmon", title(rv, 1))
        // The search term goes into the url as given, with lang and region empty.
        assertTrue(Screens.backend.requests.any { it.endsWith("searchrecipes.php?search=salmon&lang=&region=") })
        val detail = tapBehindAd(s, card(rv, 1))
        assertEquals(DetailActivity::class.java.name, detail.component!!.className)
        assertEquals("1", detail.getStringExtra("id"))
    }

    @Test
    fun searchAdRowsSuggestionMoreAndClose() {
        val s = Screens.launch(SearchActivity::class.java)
        val sv = s.findViewById<SearchView>(R.id.searchView)
        // a suggestion tap puts its word in the search view and searches it
        val suggestions = list(s, R.id.suggestionsRecyclerview)
        // Suggestions show before any query, so the first holder is awaited before it is tapped.
        Screens.settle(500) { suggestions.findViewHolderForAdapterPosition(0) != null }
        row(suggestions, 0).performClick()
        assertEquals("salmon", sv.query.toString())
        assertTrue(Screens.settle { rows(results(s)) > 0 })
        // "more" opens the video search of the term
        row(results(s), 0).findViewById<View>(R.id.recommendmoreTextview).performClick()
        val more = Screens.started(s)!!
        assertEquals(VideoSearchActivity::class.java.name, more.component!!.className)
        assertEquals("salmon", more.getStringExtra("search"))
        // "a" matches all six: header, four cards, an ad row, two cards
        sv.setQuery("a", true)
        assertTrue(Screens.settle { rows(results(s)) == 8 })
        // Type 1 is the header, 2 the ad row after four recipe cards, and 0 a card. That puts the
        // ad at index 5, one past the grid's index 4 because of the header.
        assertEquals(listOf(1, 0, 0, 0, 0, 2, 0, 0), (0 until 8).map { results(s).adapter!!.getItemViewType(it) })
        // closing the search view (clear the text, then close) ends the screen
        val close = sv.findViewById<View>(s.resources.getIdentifier("search_close_btn", "id", "android"))
        close.performClick()
        close.performClick()
        assertTrue(s.isFinishing)
    }

    @Test
    fun searchResultIsCachedPerTerm() {
        // This must equal the url the screen uses for the term, since the cache row is found by
        // the exact url.
        val url = "https://dishes-api.example/" + app.getString(R.string.hbrecipes2) +
            "/commoncodes/searchrecipes.php?search=cod&lang=&region="
        val db = FavoriteDatabase(app)
        // The cached title is lower case, yet the row shows "Cached carp", so the adapter
        // capitalises the first letter.
        db.update(url, """{"data":[{"id":"9","title":"cached carp"}],"videos":[]}""")
        val s = Screens.launch(SearchActivity::class.java)
        // search is called on the activity directly, not through the search view.
        s.search("cod")
        // the cached answer shows at once; the fresh one only replaces the cache
        assertEquals("Cached carp", title(results(s), 1))
        // The server's answer overwrites the cached text stored under the same url.
        assertTrue(Screens.settle { db.getValue(url).contains("Baked Cod") })
        assertEquals("Cached carp", title(results(s), 1))
        // a term without cache is shown from the server and stored under its own url
        s.search("trout")
        // getCount for the trout url becomes 1 once that answer is stored.
        assertTrue(Screens.settle { db.getCount(url.replace("=cod", "=trout")) == 1 })
        assertEquals("Fried Trout", title(results(s), 1))
    }

    // ---- 3. recipe finder ----
    @Test
    fun finderShowsSectionsSelectsAndFinds() {
        val a = Screens.launch(RecipeStoreActivity::class.java)
        val rv = list(a, R.id.storeRecyclerview)
        // Five sections, each a title row and two items, make fifteen rows.
        assertTrue(Screens.settle { rows(rv) == 15 })
        // title rows at the section offsets 0, 3, 6, 9, 12 (two items each)
        assertEquals(listOf("Vegetables", "Potato", "Onion", "Fruits", "Lemon", "Coconut", "Meat and fish", "Salmon", "Cod",
            "Other", "Garlic", "Flour", "Preferences", "Tuna", "Shrimp"), (0 until 15).map { Screens.texts(row(rv, it)).single() })
        // tap selects, a second tap unselects
        item(rv, 1).performClick()
        item(rv, 4).performClick()
        item(rv, 7).performClick()
        item(rv, 7).performClick()
        // Salmon was tapped twice and dropped, and the other two keep the order they were tapped
        // in.
        assertEquals(listOf("potato", "lemon"), a.selectedItems.map { it.name })
        a.findViewById<View>(R.id.findButton).performClick()
        val find = Screens.started(a)!!
        // Each selected name is followed by "|", so potato and lemon give potato|lemon|.
        assertTrue(find.getStringExtra("url")!!.contains("fridgeprocess2.php?obj=potato|lemon|&"))
        val g = Screens.open(find)
        // The backend answers this pair with four recipes.
        assertTrue(Screens.settle { rows(list(g, R.id.gridRecyclerview)) == 4 })
        assertEquals(setOf("Baked Cod", "Mackerel Stew", "Grilled Salmon", "Fried Trout"), gridTitles(g).toSet())
        // a long press searches that one item
        item(rv, 13).performLongClick()
        // Row 13 is Tuna, and the long press starts a grid for it alone.
        val one = Screens.open(Screens.started(a)!!)
        assertTrue(Screens.settle { rows(list(one, R.id.gridRecyclerview)) == 1 })
        assertEquals(listOf("Tuna Salad"), gridTitles(one))
    }

    // ---- 4. shopping list ----
    @Test
    fun shoppingListAddsThroughDialogAndRefusesEmpty() {
        // A row stored before launch must show as soon as the screen starts.
        db { addItem("2", "Grilled Salmon", "1 lemon") }
        val a = Screens.launch(ShoppinglistActivity::class.java)
        val lv = a.findViewById<ListView>(R.id.shoppingListview)
        assertEquals(listOf("1 lemon"), (0 until lv.adapter.count).map { lv.adapter.getItem(it) })
        // Opens the add dialog, types the text, presses the positive button and then settles for
        // 200.
        fun add(text: String) {
            a.findViewById<View>(R.id.addButton).performClick()
            val d = ShadowAlertDialog.getLatestAlertDialog()
            d.findViewById<EditText>(R.id.ingredient).setText(text)
            d.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            Screens.settle(200)
        }
        add("")
        // An empty entry is refused with a toast, and the next check shows that nothing was added.
        assertEquals(a.getString(R.string.type_something), ShadowToast.getTextOfLatestToast())
        add("2 onions")
        assertEquals(listOf("1 lemon", "2 onions"), (0 until lv.adapter.count).map { lv.adapter.getItem(it) })
        // The new item is stored in the database as well, after the earlier one.
        db { assertEquals(listOf("1 lemon", "2 onions"), items) }
    }

    // ---- 5. favourites ----
    @Test
    fun favouritesOpenTheirStoredDetail() {
        // The favourite is stored before launch, so the list reads it on start.
        db { addFavorite(4, "Shrimp Curry", "https://static-assets.example/images/4.png", "30 min",
            "200 g shrimp", "Cook it.", "2", "300", "-") }
        val a = Screens.launch(FavoritesActivity::class.java)
        val rv = list(a, R.id.favoritesRecyclerview)
        assertEquals(1, rows(rv))
        assertEquals("Shrimp Curry", title(rv, 0))
        val detail = tapBehindAd(a, card(rv, 0))
        // A favourite opens FavoriteDetailActivity, not DetailActivity, behind the same
        // interstitial gate.
        assertEquals(FavoriteDetailActivity::class.java.name, detail.component!!.className)
        // The opened detail must show the name, taken from the stored favourite row.
        val shown = Screens.texts(Screens.open(detail).window.decorView)
        assertTrue(shown.toString(), "Shrimp Curry" in shown)
    }
}
