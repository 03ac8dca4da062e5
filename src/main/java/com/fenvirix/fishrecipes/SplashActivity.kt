package com.fenvirix.fishrecipes

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import app.ui.SplashNavigator

/**
 * The launcher screen: shows the app-open ad when one is ready, then moves on.
 */
class SplashActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTheme(getSharedPreferences("pref", MODE_PRIVATE).getInt("theme", R.style.AppTheme))
        setContentView(R.layout.activity_splash)

        // SplashNavigator calls proceed() once the ad is closed, fails, or there is none.
        (application as AppOpenAd).appOpenAdManager.showAdIfAvailable(this, SplashNavigator(this))
    }

    /**
     * Opens the language picker on the first start (no language chosen yet), otherwise the home
     * screen, and closes the splash screen.
     */
    fun proceed() {
        val lang = getSharedPreferences("pref", MODE_PRIVATE).getString("lang", "")
        // An unset lang pref also reads as "", which counts as no language chosen.
        val nextIntent = if (lang == "") {
            Intent(this, LanguageActivity::class.java)
        } else {
            Intent(this, HomeActivity::class.java)
        }
        // A tapped push notification starts the launcher with its payload; HomeActivity reads it.
        intent.getStringExtra("notificationContent")?.let { nextIntent.putExtra("notificationContent", it) }
        startActivity(nextIntent)
        // The splash closes, so Back from the next screen does not return to it.
        finish()
    }
}
