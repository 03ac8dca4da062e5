/*
 * Drives the home screen of a recipe app. It reads saved settings, applies the theme, wires the
 * views, shows at most one start-up dialog and then fills the screen from a JSON feed. onCreate
 * shows a cached copy of the feed at once when the local database has one. It always fetches a
 * fresh copy on a background dispatcher and hands it to loadHomeContent on the main thread.
 * parseHomeData turns a feed string into homeItems, recommendItems and the banner fields, and
 * populateHomeViews reads those fields and lists, so it must run after a parse. The four video
 * loaders share one set of card widgets, so each call overwrites what the previous one showed, and
 * premiumUser gates consent, ads, the offer button and the upsell dialog throughout.
 */
package com.fenvirix.fishrecipes

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.provider.Settings
import android.text.Html
import android.util.TypedValue
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.core.graphics.drawable.toDrawable
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.ktx.messaging

import app.ui.AppUpdateCheck
import app.ui.BillingSetupListener
import app.ui.FavoriteDatabase
import app.ui.VideoItem as FeaturedVideo
import app.ui.HomeClickListener
import app.ui.HomeDialogListener
import app.ui.HomeItem
import app.ui.HomeItemAdapter
import app.ui.HomeItemClickListener
import app.ui.HomeNavigationListener
import app.ui.InterstitialLoadListener
import app.ui.TaskResultHandler
import app.ui.PhotoSummary
import app.ui.RecipeItem
import app.ui.RecipeListAdapter
import app.ui.MyRecipeItem as StorySummary
import app.ui.UrlTextReader4
import app.ui.loadStoryData
import app.ui.applyStoryData
import app.ui.loadHomeContent
import app.ui.SuccessCallbackListener

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import org.json.JSONArray
import org.json.JSONObject

import java.net.MalformedURLException
import java.net.URL
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Implements PurchasesUpdatedListener so it can be passed to the billing client builder in
 * onCreate; most of its state is public and is handed, together with the activity itself, to the
 * listener classes it creates.
 */
class HomeActivity : AppCompatActivity(), PurchasesUpdatedListener {

    // Toolbar and navigation widgets
    lateinit var toolbar: Toolbar
    lateinit var settingsButton : ImageView
    lateinit var searchButton : ImageView
    lateinit var offerButton : ImageView
    lateinit var bottomNavigationView : BottomNavigationView
    /**
     * 0 for the light theme, 1 for the dark theme; decided in onCreate before setContentView.
     */
    @JvmField
    var themeMode = 0

    // Content views
    lateinit var progressBar : LinearProgressIndicator

    // Featured item card (image + title)
    lateinit var featuredCard : CardView
    lateinit var featuredImage : ImageView
    lateinit var featuredTitle : TextView

    // Banner item card (image + title)
    lateinit var bannerCard : CardView
    lateinit var bannerImage : ImageView
    lateinit var bannerTitle : TextView

    // The two cards, their grids and the device id under the names HomeClickListener uses
    lateinit var card0 : CardView
    lateinit var card1 : CardView
    /**
     * Holds the same value as androidId and is assigned right after it in onCreate.
     */
    lateinit var android_id : String
    /**
     * Aliases that forward to openNotifications and openNewArrivals; getLanguage returns lang,
     * which throws if read before onCreate assigns it.
     */
    fun openCard0() = openNotifications()
    fun openCard1() = openNewArrivals()
    fun getLanguage() = lang

    // Today's special item card (image + title)
    lateinit var todayImage: ImageView
    lateinit var todayTitle: TextView

    // Main home recycler and story profile images
    lateinit var homeRecycler : RecyclerView
    lateinit var story1 : ImageView
    lateinit var story2 : ImageView
    lateinit var story3 : ImageView
    lateinit var story4 : ImageView
    lateinit var story5 : ImageView

    // Recommended recipes section
    lateinit var recommendHeading: TextView
    lateinit var recommendMore: TextView
    lateinit var recommendRecycler : RecyclerView
    lateinit var container: LinearLayout

    // Video card widgets
    lateinit var authorImage: ImageView
    lateinit var authorName: TextView
    lateinit var videoImage: ImageView
    lateinit var viewleft: View
    lateinit var viewright: View
    lateinit var videotitleTextview: TextView
    lateinit var watchVideoButton: Button
    lateinit var closebuttonImageview : ImageView

    @JvmField
    var reservedCount1 = 0
    @JvmField
    var reservedCount2 = 0
    @JvmField var latestIndex = 0
    @JvmField
    var reservedCount4 = 0

    // Main profile image URL shown in the story section
    var photoUrl = ""

    // Banner/featured metadata loaded from the home API
    var topImageUrl = ""
    /**
     * Set from the banner entry in parseHomeData along with topImageUrl; shown on the featured
     * card and passed to GridActivity by openNotifications.
     */
    var pageTitle = ""
    /**
     * Read from preferences in onCreate, defaulting to an empty string, and appended to every feed
     * URL built here.
     */
    lateinit var lang : String
    lateinit var region : String

    // Cached backend state for ads, billing, consent, and local data
    @JvmField
    var billingClient: BillingClient? = null
    lateinit var interstitialAd : InterstitialAd
    /**
     * 0 means a free user; any other value hides the offer button and skips consent,
     * interstitials, grid placeholders and the upsell dialog. It is reread from preferences in
     * parseHomeData.
     */
    var premiumUser = 0

    /**
     * Assigned only for free users, so it must not be read when premiumUser is nonzero.
     */
    lateinit var consentInformation: ConsentInformation

    /**
     * Caches feed responses keyed by their URL; created in onCreate before the cache lookup.
     */
    lateinit var db: FavoriteDatabase
    lateinit var androidId : String
    /**
     * Read from "ratevar" with default 1; any nonzero value shows the rating prompt on launches
     * after the first. firstInstall stays 0 until the first launch stores 1.
     */
    var rateVariant = 1
    var firstInstall = 0

    // Parsed feed items shown across the home screen
    val homeItems = ArrayList<HomeItem>()
    /**
     * homeItems backs the home grid and recommendItems the horizontal recommended list; both are
     * passed to their adapters in populateHomeViews.
     */
    val recommendItems = ArrayList<RecipeItem>()

    // Video lists shown in the video card
    @JvmField
    val featuredVideos = ArrayList<FeaturedVideo>()
    /**
     * popularVideos backs loadPopularVideo, latestVideos loadLatestVideo and trendingVideos
     * loadTrendingVideo, as featuredVideos backs loadFeaturedVideo.
     */
    @JvmField
    val popularVideos = ArrayList<FeaturedVideo>()
    @JvmField
    val latestVideos = ArrayList<PhotoSummary>()
    @JvmField
    val trendingVideos = ArrayList<StorySummary>()

    /**
     * getAndSet makes the check and the set one atomic step, so MobileAds.initialize runs only for
     * whichever caller first flips the flag from false to true.
     */
    @JvmField
    val adsInitialized = AtomicBoolean(false)

    /**
     * Shows the featured video at the given index in the video card.
     */
    fun loadFeaturedVideo(index: Int) {
        // index must be within featuredVideos, or the list access throws before any widget
        // changes. The author image is circle-cropped and the thumbnail fit-centered, both loaded
        // asynchronously by Glide into the shared card widgets.
        Glide.with(this)
            .load(featuredVideos[index].authorImageUrl)
            .apply(RequestOptions.circleCropTransform())
            .into(authorImage)
        authorName.text = featuredVideos[index].authorName
        Glide.with(this).load(featuredVideos[index].thumbnailUrl).fitCenter().into(videoImage)
        videotitleTextview.text = featuredVideos[index].title
        // The last argument tells HomeItemClickListener which list the index refers to. Featured
        // uses 1, popular 2, trending 3 and latest 0.
        watchVideoButton.setOnClickListener(HomeItemClickListener(this, index, 1))
    }

    /**
     * Sets up the theme, consent, views, dialogs and the home feed.
     */
    @SuppressLint("HardwareIds", "InlinedApi")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // All settings come from one private preferences file, and missing keys fall back to the
        // defaults given here. For example, notification defaults to 2, which triggers the topic
        // subscription below.
        val functionPreferences = this.getSharedPreferences(preferencesFile, Context.MODE_PRIVATE)
        val selectedTheme = functionPreferences.getInt("theme_selection", 0)
        // Premium users see no ads or premium offers.
        premiumUser = functionPreferences.getInt(premiumUserKey, 0)
        lang = functionPreferences.getString("lang","").toString()
        region = functionPreferences.getString("region","").toString()
        photoUrl = functionPreferences.getString("photourl","").toString()
        rateVariant = functionPreferences.getInt("ratevar", 1)
        firstInstall = functionPreferences.getInt("firstinstall", 0)
        val enableNotification = functionPreferences.getInt("notification", 2)
        val functionPreferencesEditor = this.getSharedPreferences(preferencesFile,Context.MODE_PRIVATE).edit()

        // Resolves the theme: 0 follows the system night mode, with undefined counted as light, 1
        // forces light and 2 forces dark. The chosen style is saved under "theme" with commit,
        // which writes synchronously. Any other stored value writes nothing and leaves themeMode
        // at 0.
        if (selectedTheme == 0) {
            val currentNightMode = this.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
            if (currentNightMode == Configuration.UI_MODE_NIGHT_NO || currentNightMode == Configuration.UI_MODE_NIGHT_UNDEFINED) {
                functionPreferencesEditor.putInt("theme", R.style.AppTheme)
                functionPreferencesEditor.commit()
                themeMode = 0
            }
            else if (currentNightMode == Configuration.UI_MODE_NIGHT_YES) {
                functionPreferencesEditor.putInt("theme", R.style.DarkTheme)
                functionPreferencesEditor.commit()
                themeMode = 1
            }

        }
        else if(selectedTheme == 1){
            functionPreferencesEditor.putInt("theme", R.style.AppTheme)
            functionPreferencesEditor.commit()
            themeMode = 0

        }
        else if(selectedTheme == 2){
            functionPreferencesEditor.putInt("theme", R.style.DarkTheme)
            functionPreferencesEditor.commit()
            themeMode = 1
        }

        // setTheme must come before setContentView so the layout inflates with the chosen style's
        // attributes; populateHomeViews later resolves secondarytext from this theme.
        if(themeMode == 1){
            this.setTheme(R.style.DarkTheme)
        }
        else{
            this.setTheme(R.style.AppTheme)
        }
        setContentView(R.layout.activity_home)

        // The consent update is asynchronous, with HomeNavigationListener as the success callback
        // and failures ignored. canRequestAds right after it therefore reflects the consent state
        // already stored on the device.
        if(premiumUser == 0){
            consentInformation = UserMessagingPlatform.getConsentInformation(this)
            val requestParameters = ConsentRequestParameters.Builder()
                .setTagForUnderAgeOfConsent(false).build()
            consentInformation.requestConsentInfoUpdate(
                this,
                requestParameters,
                HomeNavigationListener(this),
                ConsentInformation.OnConsentInfoUpdateFailureListener { }
            )

            if (consentInformation.canRequestAds()) {
                if (!adsInitialized.getAndSet(true)) {
                    MobileAds.initialize(this)
                }
            }
        }

        val homeContent: View = findViewById(android.R.id.content)
        val lowerToolbar = findViewById<AppBarLayout>(R.id.appBar)
        toolbar = findViewById(R.id.toolbar)
        settingsButton = findViewById(R.id.settingsbtn)
        searchButton = findViewById(R.id.searchbtn)
        offerButton = findViewById(R.id.offerbtn)
        // Premium users get no offer button, so its click listener below never fires for them.
        if(premiumUser!=0){
            offerButton.visibility = View.GONE
        }
        setSupportActionBar(toolbar)
        bottomNavigationView = findViewById(R.id.nav_view)
        bottomNavigationView.setOnItemSelectedListener(HomeNavigationListener(this))

        progressBar = findViewById(R.id.progressBar)

        featuredCard = findViewById(R.id.card0)
        featuredImage = findViewById(R.id.image0)
        featuredTitle = findViewById(R.id.textview0)

        bannerCard = findViewById(R.id.card1)
        bannerImage = findViewById(R.id.image1)
        bannerTitle = findViewById(R.id.textview1)
        // card0 and card1 refer to the same CardView objects as featuredCard and bannerCard.
        card0 = featuredCard
        card1 = bannerCard

        val todaySpecialLayout = findViewById<CardView>(R.id.card2)
        todayImage = findViewById(R.id.image2)
        todayTitle = findViewById(R.id.textview2)

        homeRecycler = findViewById(R.id.recyclerhome)

        story1 = findViewById(R.id.story1)
        story2 = findViewById(R.id.story2)
        story3 = findViewById(R.id.story3)
        story4 = findViewById(R.id.story4)
        story5 = findViewById(R.id.story5)

        recommendHeading = findViewById(R.id.recommendheadingTextview)
        recommendMore = findViewById(R.id.recommendmoreTextview)
        recommendRecycler = findViewById(R.id.reciperecommendRecyclerview)
        container = findViewById(R.id.containerLinearlayout)

        db = FavoriteDatabase(this)

        // Returns without requesting anything for premium users.
        loadInterstitialAd()

        // getStringExtra yields null when the activity was not opened with this extra. The !! then
        // throws, and the catch turns that into an empty string, which skips the notification
        // routing at the end of onCreate.
        var notification = ""
        try {
            notification = intent.getStringExtra("notificationContent")!!
        }
        catch (e: Exception) {
            notification = ""
        }

        // Subscribes to a per-language topic named from the app name, "_recipe_" and lang; the
        // task result goes to TaskResultHandler together with the preference editor and code 2.
        if (enableNotification == 2) {
            Firebase.messaging.subscribeToTopic(getString(R.string.appname) + "_recipe_" + lang).addOnCompleteListener(
                TaskResultHandler(
                    functionPreferencesEditor,
                    2
                ) as OnCompleteListener<Void>
            )
        }

        // The first launch stores firstinstall = 1 so later launches take the else branch, and it
        // offers premium to free users. Later launches show the rating prompt whenever rateVariant
        // is nonzero, and otherwise the premium dialog for free users, so at most one dialog opens
        // here.
        if (firstInstall == 0) {
            val newInstallPreferences = this.getSharedPreferences(preferencesFile,Context.MODE_PRIVATE).edit()
            newInstallPreferences.putInt("firstinstall", 1)
            newInstallPreferences.commit()
            if(premiumUser==0) {
                showPremiumDialog()
            }
        }
        else {
            // The prompt has no title and a transparent window background. Its three buttons share
            // HomeDialogListener with codes 0 for later, 1 for never and 2 for rate.
            if(rateVariant!=0){
                val promoteDialog = Dialog(this)
                promoteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                promoteDialog.window?.setBackgroundDrawable(Color.TRANSPARENT.toDrawable())
                promoteDialog.setContentView(R.layout.dialogbox_promote)
                promoteDialog.show()
                val messageTextview = promoteDialog.findViewById<TextView>(R.id.messageTextview)
                val laterButton = promoteDialog.findViewById<TextView>(R.id.laterButton)
                val neverButton = promoteDialog.findViewById<TextView>(R.id.neverButton)
                val rateButton = promoteDialog.findViewById<TextView>(R.id.rateButton)
                messageTextview.text =
                    (getString(R.string.enjoyed_using)
                            + getString(R.string.toolbarname)
                            + getString(R.string.would_you_rate))
                laterButton.setOnClickListener(
                    HomeDialogListener(
                        this,
                        promoteDialog,
                        0
                    )
                )
                neverButton.setOnClickListener(
                    HomeDialogListener(
                        this,
                        promoteDialog,
                        1
                    )
                )
                rateButton.setOnClickListener(
                    HomeDialogListener(
                        this,
                        promoteDialog,
                        2
                    )
                )
            }
            else if(premiumUser == 0){
                showPremiumDialog()
            }
        }


        // The device's ANDROID_ID is sent as userid in the feed and story URLs.
        androidId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
        android_id = androidId


        // The feed URL is built from app resources plus user id, language, region, category and
        // video flag. The same string is the cache key in db, so changing any part of it misses
        // the existing cache.
        val newJsonUrl: String =
            ("https://dishes-api.example/"
                    + getString(R.string.hbrecipes2)
                    + "/commoncodes/newcategories5.php?userid="
                    + androidId
                    + "&appname="
                    + getString(R.string.appname)
                    + "&lang="
                    + lang + "&region=" + region + "&catname="
                    + getString(R.string.catname)
                    + "&appvideos=" + getString(R.string.appvideos))

        // A cached response is parsed and shown immediately. Without one, the progress bar shows
        // and the content container stays hidden until loadHomeContent handles the fresh result.
        if(db.getUrlCount(newJsonUrl)>0){
            val savedData = db.getUrlData(newJsonUrl)
            parseHomeData(savedData)
            populateHomeViews()
        }
        else{
            progressBar.visibility = View.VISIBLE
            container.visibility = View.GONE
        }

        // A malformed URL leaves dataUrl null, and that null is still passed to UrlTextReader4.
        var dataUrl: URL? = null
        try {
            dataUrl = URL(newJsonUrl)
        } catch (e: MalformedURLException) {
        }

        // The fetch runs on the IO dispatcher and is awaited in a main-thread coroutine, so
        // loadHomeContent can touch views. Both coroutines belong to lifecycleScope and are
        // cancelled when the activity is destroyed.
        val fetchedData = lifecycleScope.async(Dispatchers.IO) { UrlTextReader4(dataUrl, null).invoke(this, null) }
        lifecycleScope.launch(Dispatchers.Main) {
            fetchedData.await().loadHomeContent(
                this@HomeActivity,
                newJsonUrl,
                homeContent
            )
        }


        // HomeClickListener codes used here: 0 settings, 1 search, 2 offer, 3 featured card, 4
        // banner card, 5 recommended more-link, 6 first story image.
        settingsButton.setOnClickListener(HomeClickListener(this, 0))
        searchButton.setOnClickListener(HomeClickListener(this, 1))
        offerButton.setOnClickListener(HomeClickListener(this, 2))

        // The first story image shows the saved photo unless photoUrl is empty or equals the
        // server's default image address. In those two cases the local profile drawable is shown,
        // and every case is circle-cropped.
        var myProfileUrl = ""
        if (photoUrl != "https://dishes-api.example/images/default.jpg") {
            if(photoUrl != ""){
                myProfileUrl = photoUrl
                Glide.with(this)
                    .load(myProfileUrl)
                    .apply(RequestOptions.circleCropTransform())
                    .into(story1)
            }
            else{
                Glide.with(this)
                    .load(R.drawable.ic_profile)
                    .apply(RequestOptions.circleCropTransform())
                    .into(story1)
            }
        }
        else{
            Glide.with(this)
                .load(R.drawable.ic_profile)
                .apply(RequestOptions.circleCropTransform())
                .into(story1)
        }

        // Builds the billing client with this activity as purchase listener and starts connecting,
        // with BillingSetupListener receiving the setup result. Any exception is swallowed,
        // leaving billingClient null or unconnected.
        try{
            billingClient = BillingClient.newBuilder(this).setListener(this).enablePendingPurchases().build()
            billingClient!!.startConnection(BillingSetupListener(this,0))
        }
        catch(e:Exception){
        }

        // Logs a screen event named from the app name plus "_Home_Activity"; analytics failures
        // never interrupt start-up.
        try{
            val firebaseAnalytics = FirebaseAnalytics.getInstance(this)
            val eventName = getString(R.string.appname)+"_Home_Activity"
            val params = Bundle()
            params.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "HomeActivity")
            firebaseAnalytics.logEvent(eventName, params)
        }
        catch (e: Exception) {
        }

        // The update info is fetched asynchronously; on success the wrapping listener works with
        // an AppUpdateCheck built from the same manager and this activity.
        val appUpdateManager = AppUpdateManagerFactory.create(this)
        val appUpdateInfoTask = appUpdateManager.appUpdateInfo
        appUpdateInfoTask.addOnSuccessListener(SuccessCallbackListener(0, AppUpdateCheck(appUpdateManager, this)))

        try{
            // Content containing "recipe" is split on commas and its second field is used as the
            // recipe id, so "recipe,42" opens DetailActivity for id 42 with an empty page title.
            // Exactly "premium" opens PurchaseActivity. A "recipe" value with no comma makes the
            // index throw, and the catch ignores it.
            if (notification != "") {

                if(notification.contains("recipe")){
                    val recipeId = notification.split(",")[1]
                    val itemJsonDownloadUrl = "https://dishes-api.example/"+getString(R.string.hbrecipes2)+"/commoncodes/searchdetails4.php?id="+recipeId+"&lang="+lang
                    val pageTitle = ""
                    val myIntent = Intent(this, DetailActivity::class.java)
                    myIntent.putExtra("url", itemJsonDownloadUrl)
                    myIntent.putExtra("id", recipeId)
                    myIntent.putExtra("lang", lang)
                    myIntent.putExtra("pageTitle", pageTitle)
                    startActivity(myIntent)
                }
                else if(notification=="premium"){
                    val myIntent = Intent(this, PurchaseActivity::class.java)
                    startActivity(myIntent)
                }

            }
        }
        catch(e: Exception){
        }
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {

    }
    /**
     * Works like loadFeaturedVideo but reads popularVideos and tags the watch button with list
     * code 2.
     */
    fun loadPopularVideo(index: Int) {
        Glide.with(this)
            .load(popularVideos[index].authorImageUrl)
            .apply(RequestOptions.circleCropTransform())
            .into(authorImage)
        authorName.text = popularVideos[index].authorName
        Glide.with(this).load(popularVideos[index].thumbnailUrl).fitCenter().into(videoImage)
        videotitleTextview.text = popularVideos[index].title
        watchVideoButton.setOnClickListener(HomeItemClickListener(this, index, 2))
    }
    /**
     * Loads the interstitial ad for non-premium users.
     */
    fun loadInterstitialAd() {

        // Only free users request an interstitial; the load result goes to
        // InterstitialLoadListener, which is given this activity and code 0.
        if(premiumUser==0){
            val adRequest = AdRequest.Builder().build()
            InterstitialAd.load(this,getString(R.string.full_ad_unit_id_2), adRequest, InterstitialLoadListener(this,0))

        }
    }

    /**
     * Marks the home item as selected in the bottom navigation.
     */
    override fun onResume() {
        super.onResume()
        bottomNavigationView.menu.findItem(R.id.home).isChecked = true
    }

    /**
     * Reads latestVideos and tags the watch button with list code 0; the index must be within that
     * list.
     */
    fun loadLatestVideo(index: Int) {
        Glide.with(this)
            .load(latestVideos[index].authorImageUrl)
            .apply(RequestOptions.circleCropTransform())
            .into(authorImage)
        authorName.text = latestVideos[index].authorName
        Glide.with(this).load(latestVideos[index].thumbnailUrl).fitCenter().into(videoImage)
        watchVideoButton.setOnClickListener(HomeItemClickListener(this, index, 0))
    }
    /**
     * Reads trendingVideos and tags the watch button with list code 3; the index must be within
     * that list.
     */
    fun loadTrendingVideo(index: Int) {
        Glide.with(this)
            .load(trendingVideos[index].authorImageUrl)
            .apply(RequestOptions.circleCropTransform())
            .into(authorImage)
        authorName.text = trendingVideos[index].authorName
        Glide.with(this).load(trendingVideos[index].thumbnailUrl).fitCenter().into(videoImage)
        videotitleTextview.text = trendingVideos[index].title
        watchVideoButton.setOnClickListener(HomeItemClickListener(this, index, 3))
    }
    /**
     * Opens the premium upsell dialog.
     */
    fun showPremiumDialog() {
        // A title-less dialog with a transparent window background, so only the layout's own shape
        // shows; the analytics event that follows is logged with failures ignored.
        val premiumDialog = Dialog(this)
        premiumDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        premiumDialog.window?.setBackgroundDrawable(Color.TRANSPARENT.toDrawable())
        premiumDialog.setContentView(R.layout.dialogbox_premium)
        premiumDialog.show()
        try {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(this)
            val eventName = getString(R.string.appname) + "_premiumDialogbox"
            val params = Bundle()
            params.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "premiumDialogbox")
            firebaseAnalytics.logEvent(eventName, params)
        } catch (e: Exception) {
        }

        // The views are looked up after the dialog's setContentView, since before it they would
        // not exist. dialogb2 uses the two-argument HomeDialogListener and dialogb3 the variant
        // with code 4.
        val loginButton = premiumDialog.findViewById<Button>(R.id.dialogb2)
        val laterButton = premiumDialog.findViewById<Button>(R.id.dialogb3)
        loginButton.setOnClickListener(HomeDialogListener(premiumDialog, this))
        laterButton.setOnClickListener(
            HomeDialogListener(
                this,
                premiumDialog,
                4
            )
        )
    }
    /**
     * Fills the top cards and the recipe lists, then loads the story data.
     */
    fun populateHomeViews() {
        // topImageUrl and pageTitle come from the banner parsed in parseHomeData. The other two
        // card images use fixed asset addresses built from the app name with suffixes 2 and 3.
        val featuredTopImage =
            Glide.with(this)
                .load(topImageUrl)
                .centerCrop()
        featuredTopImage.into(featuredImage)
        featuredTitle.text = pageTitle



        val secondTopImage =
            Glide.with(this)
                .load("https://static-assets.example/topimages/"+getString(R.string.appname)+"2.webp")
                .centerCrop()
        secondTopImage.into(bannerImage)
        bannerTitle.text = getString(R.string.banner2)



        val todayImageLoader =
            Glide.with(this)
                .load("https://static-assets.example/topimages/"+getString(R.string.appname)+"3.webp")
                .centerCrop()
        todayImageLoader.into(todayImage)
        todayTitle.text = getString(R.string.today_special)



        featuredCard.setOnClickListener(HomeClickListener(this, 3))
        bannerCard.setOnClickListener(HomeClickListener(this, 4))
        try {
            // Resolves the theme's secondarytext attribute and writes its value into a font tag
            // around the subtitle. Any exception in this block leaves the recommended section
            // without heading, adapter or more-link.
            val typedValue = TypedValue()
            theme.resolveAttribute(R.attr.secondarytext, typedValue, true)
            val colorAccent = typedValue.data
            recommendHeading.text = Html.fromHtml(
                getString(R.string.recommended_title) + "<br><font color='"+colorAccent+"'><small>" + getString(R.string.recommended_subtitle) + "</small></font>"
            )
            // Created vertical, then switched to horizontal before being attached, so the
            // recommended list scrolls sideways.
            val linearLayoutManager = LinearLayoutManager(
                this, LinearLayoutManager.VERTICAL,
                false
            )
            linearLayoutManager.orientation = RecyclerView.HORIZONTAL
            recommendRecycler.setLayoutManager(linearLayoutManager)
            recommendRecycler.adapter = RecipeListAdapter(0, this,this,recommendItems)
            recommendMore.setOnClickListener(HomeClickListener(this, 5))
        }
        catch (e: Exception){
        }

        // The column count comes from an integer resource, so it can differ by screen
        // configuration. The placeholder entries inserted by parseHomeData are part of homeItems
        // and reach this adapter too.
        val gridLayoutManager = GridLayoutManager(this, resources.getInteger(R.integer.home_screen_size_finder))
        homeRecycler.setLayoutManager(gridLayoutManager)
        homeRecycler.setAdapter(HomeItemAdapter(this,this, homeItems))
        story1.setOnClickListener(HomeClickListener(this, 6))

        // Story data is fetched like the feed: loadStoryData runs on the IO dispatcher, then
        // applyStoryData runs on the main thread with this activity. Each call of
        // populateHomeViews starts a new fetch, and a malformed URL passes null to loadStoryData.
        try {

            val storyJsonUrl: String =
                ("https://dishes-api.example/"
                        + getString(R.string.hbrecipes2)
                        + "/commoncodes/storyviewdata.php?userid=" + androidId + "&appname=" + getString(
                    R.string.appname
                ) + "&lang="
                        + lang + "&region=" + region + "&catname=" + getString(R.string.catname) + "&appvideos=" + getString(
                    R.string.appvideos
                ))

            var storyUrl: URL? = null
            try {
                storyUrl = URL(storyJsonUrl)

            } catch (e: MalformedURLException) {

            }

            val fetchedData = lifecycleScope.async(Dispatchers.IO) { loadStoryData(storyUrl) }
            lifecycleScope.launch(Dispatchers.Main) {
                fetchedData.await().applyStoryData(this@HomeActivity)

            }
        }
        catch(e: Exception){
        }
    }

    /**
     * The shared preferences file name and the key for the premium flag, both read in onCreate and
     * parseHomeData.
     */
    companion object {
        const val preferencesFile = "pref"
        const val premiumUserKey = "premiumuser"
    }
    /**
     * Opens GridActivity on the notification list for the current language and region, titled with
     * the banner's pageTitle and with "sortable" set to "no".
     */
    fun openNotifications(){
        val urlName = "https://dishes-api.example/"+ getString(R.string.hbrecipes2)+"/commoncodes/notification.php?lang=" + lang+ "&region=" + region
        val myIntent = Intent(this, GridActivity::class.java)
        myIntent.putExtra("url", urlName)
        myIntent.putExtra("pageTitle", pageTitle)
        myIntent.putExtra("sortable", "no")
        startActivity(myIntent)
    }
    /**
     * Opens GridActivity on new arrivals for this app's category and region, titled with the
     * banner2 string, with "sortable" and "paging" both set to "no".
     */
    fun openNewArrivals(){
        val urlName = "https://dishes-api.example/"+ getString(R.string.hbrecipes2)+"/commoncodes/newarrivals2.php?lang=" + lang+"&catname="+getString(R.string.catname)+"&region=" + region
        val myIntent = Intent(this, GridActivity::class.java)
        myIntent.putExtra("url", urlName)
        myIntent.putExtra("pageTitle", getString(R.string.banner2))
        myIntent.putExtra("sortable", "no")
        myIntent.putExtra("paging", "no")
        startActivity(myIntent)
    }

    /**
     * Acknowledges a purchased item that has not been acknowledged yet.
     */
    fun acknowledgePurchase(purchase: Purchase) {
        // Only purchases in the PURCHASED state qualify, so pending ones are skipped. The
        // acknowledgement is sent only when not yet acknowledged, and the response callback
        // ignores its result. billingClient must have been built in onCreate, or the !! throws.
        val verifiedPurchase =
            purchase.purchaseState == Purchase.PurchaseState.PURCHASED
        if (verifiedPurchase) {
            val newCallback = AcknowledgePurchaseResponseListener {
            }
            if (!purchase.isAcknowledged) {
                val acknowledgePurchaseParams =
                    AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.purchaseToken).build()
                billingClient!!.acknowledgePurchase(acknowledgePurchaseParams, newCallback)
            }
        }
    }
    /**
     * Expects an object with the arrays "data", "banner" and "personaldata". A missing key, wrong
     * type or too-short string throws, and the catch ends parsing there, keeping whatever was
     * already added.
     */
    fun parseHomeData(searched: String) {

        try {
            // Emptied first, so a second parse replaces the grid items instead of adding to them.
            homeItems.clear()
            val homeObject = JSONObject(searched)
            val accountJSON = homeObject.get("data") as JSONArray
            val recentJSON = homeObject.get("banner") as JSONArray
            val personalJSON = homeObject.get("personaldata") as JSONArray

            val recentUserObject = recentJSON.get(0) as JSONObject
            val partialUrl = recentUserObject.get("img") as String
            topImageUrl = partialUrl
            // Swaps the image's last four characters for "1.webp", so "a/top.jpg" becomes
            // "a/top1.webp". A value shorter than four characters throws here.
            topImageUrl = partialUrl.substring(0, partialUrl.length - 4)+"1.webp"
            val idStringUrl = recentUserObject.get("idstring") as String

            pageTitle = recentUserObject.get("title") as String
            // The range stops at length - 2, so the last element is not read. With 5 entries,
            // indices 0 to 3 are read; with 0 or 1 entries, none are.
            for (index in 0..(accountJSON.length() - 2)) {
                val userObject = accountJSON.get(index) as JSONObject
                val image = userObject.get("source") as String
                val qtitle = userObject.get("qsource") as String
                val words = userObject.get("lang") as String

                homeItems.add(HomeItem(image, qtitle, words))
            }
            // Rereads the premium flag from preferences, so whether placeholders are added follows
            // the stored value at parse time.
            premiumUser= this.getSharedPreferences(preferencesFile, Context.MODE_PRIVATE).getInt(premiumUserKey, 0)
            if(premiumUser==0){
                // Insert a placeholder item at every fourth position for non-premium users
                val adsSpaceInterval = 4
                // The range end is fixed when the loop starts, even though inserts grow the list.
                // With 10 items, placeholders go in at 4 and 8, giving 12 items: 4 real items
                // before the first placeholder and 3 between the two.
                for (i in adsSpaceInterval until homeItems.size step adsSpaceInterval) {
                    homeItems.add(i, HomeItem("-","-","-"))
                }
            }
            // Also stops before the last element, since the range is 0 until length - 1; an array
            // of 0 or 1 entries adds nothing.
            for (i in 0 until (personalJSON.length() - 1)) {
                val objectSmall = personalJSON.get(i) as JSONObject
                val userImageStorySmall = objectSmall.get("source") as String
                val userNameStorySmall = objectSmall.get("qsource") as String
                val userBioStorySmall = objectSmall.get("lang") as String
                val userCountStorySmall = objectSmall.get("duration") as String
                recommendItems.add(RecipeItem(userImageStorySmall, userNameStorySmall, userBioStorySmall, userCountStorySmall))
            }

        }
        catch (e: Exception) {
        }

    }
}
