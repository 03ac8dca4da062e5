package com.fenvirix.fishrecipes

import android.app.Application

import com.google.android.ump.UserMessagingPlatform

import app.ui.AppOpenAdManager

/**
 * The Application class: holds the premium and consent state that the app-open ad flow reads,
 * and the manager that loads and shows the app-open ad on the splash screen.
 */
class AppOpenAd : Application() {

    @JvmField var premiumUser = 0
    @JvmField var adsAllowed = 0

    lateinit var appOpenAdManager: AppOpenAdManager

    override fun onCreate() {
        super.onCreate()
        premiumUser = getSharedPreferences("pref", MODE_PRIVATE).getInt("premiumuser", 0)
        // Set only here at start. A later consent change is not seen until this field is written
        // again.
        adsAllowed = if (UserMessagingPlatform.getConsentInformation(this).canRequestAds()) 1 else 0
        appOpenAdManager = AppOpenAdManager(this)
    }
}
