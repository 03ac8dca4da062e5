/*
 * Robolectric tests for start-up routing (splash, language choice, introduction) and for
 * HomeActivity: the feed and its cache, stories, top cards with their interstitial, premium and
 * rating dialogs, navigation, consent, ads, billing and notification topics. returning seeds
 * preferences for a user who has chosen a language and seen the introduction, so launches go
 * straight home and no premium dialog appears, while home launches and waits until trending videos
 * and at least one recommended row are present. Outcomes are read from started intents, public
 * fields of the activity, the latest dialog, the FavoriteDatabase cache keyed by homeUrl, and
 * preferences files.
 */
package com.fenvirix.fishrecipes

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.FavoriteDatabase
import app.ui.RecipeRecommendHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Start-up (splash, language, introduction) and the home screen with all its parts. */
@RunWith(RobolectricTestRunner::class)
class HomeTest {
    /**
     * Read once when the test object is built, which is fine because JUnit makes a new test object
     * for each test.
     */
    private val app = RuntimeEnvironment.getApplication()
    private fun launcher() = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    /**
     * The simple class name of the started component, or null when nothing was started.
     */
    private fun name(i: Intent?) = i?.component?.className?.substringAfterLast('.')
    /**
     * Returns the view cast to whatever type the call site asks for.
     */
    private fun <T : View> Activity.v(id: Int): T = findViewById(id)

    /** A returning user (language chosen, introduction seen, not the first install). */
    private fun returning(rate: Int = 0) = Screens.prefs().edit().putString("lang", "en").putInt("welcome_done", 1)
        .putInt("firstinstall", 1).putInt("ratevar", rate).commit()

    /**
     * An optional intent lets a test start home with extras, such as a push payload.
     */
    private fun home(intent: Intent? = null): HomeActivity {
        val h = Screens.launch(HomeActivity::class.java, intent)
        assertTrue(Screens.settle { h.trendingVideos.isNotEmpty() && h.recommendRecycler.childCount > 0 })
        return h
    }

    /**
     * The feed address HomeActivity uses as its cache key, built from the catname string resource;
     * tests seed or read the cache under it.
     */
    private fun homeUrl() = "https://dishes-api.example/fishrecipes/commoncodes/newcategories5.php?userid=a1b2c3" +
        "&appname=fishrecipes&lang=en&region=&catname=" + app.getString(R.string.catname) + "&appvideos=fishvideos"

    /**
     * True when the story's background drawable was created from circle_border_seen.
     */
    private fun seenRing(v: View) = shadowOf(v.background).createdFromResId == R.drawable.circle_border_seen

    @Test
    fun firstLaunchPicksLanguageThenIntroductionThenHome_laterLaunchGoesHome() {
        // The launcher opens the language screen with radio0 checked; radio8 stores 'fr', the
        // introduction's start button sets welcome_done to 1 and opens home, and a second launch
        // goes straight home.
        val splash = Screens.open(launcher())
        val language = Screens.open(Screens.started(splash)!!) as LanguageActivity
        assertTrue(language.v<android.widget.RadioButton>(R.id.radio0).isChecked)
        language.v<View>(R.id.radio8).performClick()
        language.v<View>(R.id.languageButton).performClick()
        assertEquals("fr", Screens.prefs().getString("lang", ""))
        val intro = Screens.open(Screens.started(language)!!) as IntroductionActivity
        intro.v<View>(R.id.startButton).performClick()
        assertEquals(1, Screens.prefs().getInt("welcome_done", 0))
        assertEquals("HomeActivity", name(Screens.started(intro)))
        assertEquals("HomeActivity", name(Screens.started(Screens.open(launcher()))))
    }

    @Test
    fun appOpenAdLoadedOnOneLaunchIsShownOnTheNextThenHomeOpens() {
        returning()
        app.getSharedPreferences("ump_consent_stand_in", 0).edit().putInt("consent_status", 3).commit()
        (app as AppOpenAd).onCreate() // a new process reads the consent stored earlier
        val manager = app.appOpenAdManager
        // The first launch goes home and loads an app-open ad.
        assertEquals("HomeActivity", name(Screens.started(Screens.open(launcher()))))
        assertTrue(Screens.settle { manager.appOpenAd != null })
        val ad = manager.appOpenAd
        val splash = Screens.open(launcher())
        // The next launch uses up the stored ad, a different one is loaded, no ad is left marked
        // as showing, and the splash still ends at home.
        assertTrue(Screens.settle { manager.appOpenAd != null && manager.appOpenAd !== ad })
        assertFalse(manager.isShowingAd)
        assertEquals("HomeActivity", name(Screens.started(splash)))
    }

    @Test
    fun homeFeedShowsCardsCategoriesAndRecommended_cachesIt_tapsOpenScreens() {
        returning()
        val h = home()
        val texts = Screens.texts(h.window.decorView)
        assertTrue(texts.containsAll(listOf("Catch of the day", "Salmon", "Cod", "Tuna", "Shrimp", "Grilled Salmon")))
        // the server's last "data" and "personaldata" rows are skipped; 4 categories give no ad row
        assertEquals(listOf("Salmon", "Cod", "Tuna", "Shrimp"), h.homeItems.map { it.title })
        // The feed fills six recommended rows and is cached under homeUrl.
        assertEquals(6, h.recommendItems.size)
        assertTrue(FavoriteDatabase(app).getValue(homeUrl()).contains("Catch of the day"))
        (h.recommendRecycler.findViewHolderForAdapterPosition(0) as RecipeRecommendHolder).container.performClick()
        val detail = Screens.started(h)!!
        assertEquals("DetailActivity" to "1", name(detail) to detail.getStringExtra("id"))
        h.homeRecycler.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.homeitemcard).performClick()
        val grid = Screens.started(h)!!
        assertTrue(grid.getStringExtra("url")!!.contains("fridgeprocess2.php?obj=salmon|&lang=en"))
        assertEquals("Salmon" to "yes", grid.getStringExtra("pageTitle") to grid.getStringExtra("sortable"))
    }

    @Test
    fun cacheShownFirstWithAdRowsEveryFourth_freshFeedOnlyRefreshesTheCache() {
        returning()
        // Ten categories and a trailing '-' row, which is skipped as the last data row; ad rows
        // titled '-' land at list positions 4 and 8, so the second ad follows only three
        // categories.
        val cats = (1..10).joinToString(",") { """{"source":"s$it","qsource":"C$it","lang":"c$it"}""" }
        val cached = """{"data":[$cats,{"source":"-","qsource":"-","lang":"-"}],"banner":[{"img":"x/old.jpg",""" +
            """"idstring":"1","title":"Cached title"}],"personaldata":[]}"""
        FavoriteDatabase(app).update(homeUrl(), cached)
        val h = Screens.launch(HomeActivity::class.java)
        assertEquals("Cached title", h.featuredTitle.text.toString())
        assertEquals(listOf("C1", "C2", "C3", "C4", "-", "C5", "C6", "C7", "-", "C8", "C9", "C10"), h.homeItems.map { it.title })
        // The cached title shows at once, and the fresh feed only rewrites the cache, so the title
        // stays.
        assertTrue(Screens.settle { FavoriteDatabase(app).getValue(homeUrl()).contains("Catch of the day") })
        assertEquals("Cached title", h.featuredTitle.text.toString())
    }

    @Test
    fun failedFetchWithoutCacheShowsConnectionErrorWithRetry() {
        returning()
        // backend is accessed before the port is swapped, and the finally block restores the saved
        // port even if launching throws.
        Screens.backend
        val port = System.getProperty("backend.port")
        System.setProperty("backend.port", "1") // no server there: the fetch fails
        val h = try {
            Screens.launch(HomeActivity::class.java).also { a ->
                Screens.settle { Screens.texts(a.window.decorView).contains(a.getString(R.string.connection_error)) }
            }
        } finally {
            System.setProperty("backend.port", port)
        }
        assertTrue(Screens.texts(h.window.decorView).contains(h.getString(R.string.connection_error)))
        // With no cache, the progress bar stays visible and the content container stays hidden.
        assertEquals(View.VISIBLE to View.GONE, h.progressBar.visibility to h.container.visibility)
        // The snackbar's retry action finishes home and starts it again.
        h.window.decorView.findViewById<View>(com.google.android.material.R.id.snackbar_action).performClick()
        assertTrue(h.isFinishing)
        assertEquals("HomeActivity", name(Screens.started(h)))
    }

    @Test
    fun storiesWalkPrevNextCloseAndWatch_endMarksSeen() {
        returning()
        val h = home()
        // story1 opens the profile; story2 shows the popular videos, where viewright moves
        // forward, viewleft moves back, and viewleft before the first entry closes the dialog.
        h.story1.performClick()
        assertEquals("UserProfileActivity", name(Screens.started(h)))
        h.story2.performClick() // popular videos
        val popular = ShadowDialog.getLatestDialog()
        val title = popular.findViewById<android.widget.TextView>(R.id.videotitleTextview)
        assertEquals("Crispy fish tacos", title.text.toString())
        popular.findViewById<View>(R.id.viewright).performClick()
        assertEquals("Paella night", title.text.toString())
        // Watch opens the video preview for the current entry, passing its author in the 'auther'
        // extra.
        popular.findViewById<View>(R.id.watchvideoButton).performClick()
        val watch = Screens.started(h)!!
        assertEquals("VideoPreviewActivity" to "Casa Mar", name(watch) to watch.getStringExtra("auther"))
        popular.findViewById<View>(R.id.viewleft).performClick()
        assertEquals("Crispy fish tacos", title.text.toString())
        popular.findViewById<View>(R.id.viewleft).performClick() // before the first: closes
        assertFalse(popular.isShowing)
        h.story3.performClick() // featured videos: the close button
        ShadowDialog.getLatestDialog().also { it.findViewById<View>(R.id.closebuttonImageview).performClick() }
            .let { assertFalse(it.isShowing) }
        h.story4.performClick() // latest user photos: watch opens the recipe
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.watchvideoButton).performClick()
        assertEquals("DetailActivity" to "1", Screens.started(h)!!.let { name(it) to it.getStringExtra("id") })
        assertFalse(seenRing(h.story5))
        // Watch opens MyRecipeDetailActivity from 'home'; two taps right move past the end, close
        // the dialog, store '1' in recipestoryseen and switch story5 to the seen ring, which a new
        // home keeps.
        h.story5.performClick() // trending user recipes: next past the end marks them seen
        val trending = ShadowDialog.getLatestDialog()
        trending.findViewById<View>(R.id.watchvideoButton).performClick()
        assertEquals("MyRecipeDetailActivity" to "home", Screens.started(h)!!.let { name(it) to it.getStringExtra("frompage") })
        repeat(2) { trending.findViewById<View>(R.id.viewright).performClick() }
        assertFalse(trending.isShowing)
        assertEquals("1", Screens.prefs().getString("recipestoryseen", ""))
        assertTrue(seenRing(h.story5))
        assertTrue(seenRing(home().story5)) // and stays seen on the next launch
    }

    @Test
    fun topCardsShowTheInterstitialOncePer50sThenOpenTheirGrid_moreOpensRecommended() {
        returning()
        val h = home()
        // Waits for an interstitial so the first card tap shows it: nothing starts until a new ad
        // has been loaded, then the grid opens and the card is clickable again.
        assertTrue(Screens.settle { h.interstitialAd != null })
        val ad = h.interstitialAd
        h.featuredCard.performClick()
        assertNull(Screens.started(h)) // the ad shows first
        assertTrue(Screens.settle { h.interstitialAd != null && h.interstitialAd !== ad })
        val grid = Screens.started(h)!!
        assertTrue(grid.getStringExtra("url")!!.contains("notification.php?lang=en"))
        assertTrue(h.featuredCard.isClickable)
        h.bannerCard.performClick() // within 50 s: no ad, the grid opens at once
        val arrivals = Screens.started(h)!!
        assertTrue(arrivals.getStringExtra("url")!!.contains("newarrivals2.php"))
        // The new-arrivals grid is opened with paging 'no'.
        assertEquals("no", arrivals.getStringExtra("paging"))
        h.recommendMore.performClick()
        assertTrue(Screens.started(h)!!.getStringExtra("url")!!.contains("recommendgrid3.php?userid=a1b2c3&lang=en"))
    }

    @Test
    fun premiumDialogOnFirstLaunch_ratePromptOnLaterLaunches() {
        // firstinstall 0 shows the premium dialog and sets firstinstall to 1; dialogb3 opens the
        // purchase screen, dialogb2 only closes, and both dismiss the dialog.
        for ((button, screen) in listOf(R.id.dialogb3 to "PurchaseActivity", R.id.dialogb2 to null)) {
            Screens.prefs().edit().putString("lang", "en").putInt("firstinstall", 0).commit()
            val h = Screens.launch(HomeActivity::class.java)
            assertEquals(1, Screens.prefs().getInt("firstinstall", 0))
            val dialog = ShadowDialog.getLatestDialog()
            dialog.findViewById<View>(button).performClick() // buy / later
            assertEquals(screen to false, name(Screens.started(h)) to dialog.isShowing)
        }
        // A returning launch with ratevar 1 shows the rating dialog: later stores 2, never and
        // rate store 0, and rate also starts an ACTION_VIEW intent.
        val codes = listOf(R.id.laterButton to 2, R.id.neverButton to 0, R.id.rateButton to 0)
        for ((button, ratevar) in codes) {
            returning(rate = 1)
            val h = Screens.launch(HomeActivity::class.java)
            ShadowDialog.getLatestDialog().findViewById<View>(button).performClick()
            assertEquals(ratevar, Screens.prefs().getInt("ratevar", -1))
            if (button == R.id.rateButton) assertEquals(Intent.ACTION_VIEW, Screens.started(h)!!.action)
        }
    }

    @Test
    fun toolbarAndBottomNavigationStartScreens_homeCheckedOnResume() {
        returning()
        Screens.backend
        // Built through a controller so the activity can be paused and resumed later.
        val c = Robolectric.buildActivity(HomeActivity::class.java).setup()
        val h = c.get()
        val screens = listOf(R.id.settingsbtn to "SettingsActivity", R.id.searchbtn to "SearchActivity",
            R.id.offerbtn to "PurchaseActivity", R.id.videos to "VideosActivity", R.id.favorites to "FavoritesActivity",
            R.id.shopping_list to "ShoppinglistActivity", R.id.recipe_finder to "RecipeStoreActivity")
        // Each item is looked up from the navigation view's root view, so the toolbar buttons are
        // found as well as the bottom items.
        for ((id, screen) in screens) {
            h.bottomNavigationView.rootView.findViewById<View>(id).performClick()
            assertEquals(screen, name(Screens.started(h)))
        }
        assertFalse(h.bottomNavigationView.menu.findItem(R.id.home).isChecked)
        // After the taps home is unchecked; only pause and resume check it again.
        c.pause().resume()
        assertTrue(h.bottomNavigationView.menu.findItem(R.id.home).isChecked)
    }

    @Test
    fun unpaidUser_consentThenAdsInitialized_billingUnavailableKeepsUnpaid_updateCheckWithoutEffect() {
        returning()
        val h = home()
        // Consent reaches status 3 and ads are initialized; the billing client exists, but
        // premiumuser stays 0, the offer button stays visible, nothing is started and no
        // update-downloaded text appears.
        assertEquals(3, app.getSharedPreferences("ump_consent_stand_in", 0).getInt("consent_status", 0))
        assertTrue(h.adsInitialized.get())
        assertTrue(app.getSharedPreferences("mobile_ads_stand_in", 0).getBoolean("initialized", false))
        assertNotNull(h.billingClient)
        Screens.settle(1000)
        assertEquals(0, Screens.prefs().getInt("premiumuser", 0))
        assertEquals(View.VISIBLE, h.offerButton.visibility)
        assertNull(Screens.started(h))
        assertFalse(Screens.texts(h.window.decorView).contains(h.getString(R.string.update_downloaded)))
    }

    @Test
    fun notificationTopicSubscribedOnce_andPushExtraOpensRecipeOrPurchase() {
        returning()
        home()
        val topics = app.getSharedPreferences("firebase_messaging_stand_in", 0)
        // Home subscribes to the English recipe topic and stores notification 0; the topics set is
        // then cleared so the last check can show that later launches do not subscribe again.
        assertEquals(setOf("fishrecipes_recipe_en"), topics.getStringSet("topics", null))
        assertEquals(0, Screens.prefs().getInt("notification", 2))
        topics.edit().clear().commit()
        // A 'recipe,3' push goes from the splash to the next screen and from there to
        // DetailActivity for id 3; 'premium' opens the purchase screen, and 'recipe' with no id
        // starts nothing.
        val push = Intent(app, SplashActivity::class.java).putExtra("notificationContent", "recipe,3")
        val next = Screens.started(Screens.open(push))!!
        val detail = Screens.started(Screens.open(next))!!
        assertEquals("DetailActivity" to "3", name(detail) to detail.getStringExtra("id"))
        assertTrue(detail.getStringExtra("url")!!.endsWith("searchdetails4.php?id=3&lang=en"))
        val premium = Intent(app, HomeActivity::class.java).putExtra("notificationContent", "premium")
        assertEquals("PurchaseActivity", name(Screens.started(Screens.launch(HomeActivity::class.java, premium))))
        val bad = Intent(app, HomeActivity::class.java).putExtra("notificationContent", "recipe")
        assertNull(Screens.started(Screens.launch(HomeActivity::class.java, bad)))
        assertNull(topics.getStringSet("topics", null)) // later launches do not subscribe again
    }
}
