package com.fenvirix.fishrecipes

import android.os.Bundle
import android.widget.Button

import androidx.appcompat.app.AppCompatActivity

import com.google.android.gms.ads.MobileAds
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform

import app.ui.ConsentPurchaseClickListener

/**
 * Privacy: reviews the ad consent (and starts ads when they are allowed), or goes premium.
 */
class ConsentActivity : AppCompatActivity() {

    lateinit var consentInformation: ConsentInformation

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The stored theme is set before setContentView, so the inflated layout already uses it.
        setTheme(getSharedPreferences("pref", MODE_PRIVATE).getInt("theme", R.style.AppTheme))
        setContentView(R.layout.activity_consent)

        consentInformation = UserMessagingPlatform.getConsentInformation(this)

        // The second argument picks the action: 0 for the consent button, 1 for the premium
        // button.
        findViewById<Button>(R.id.consentButton).setOnClickListener(ConsentPurchaseClickListener(this, 0))
        findViewById<Button>(R.id.premiumButton).setOnClickListener(ConsentPurchaseClickListener(this, 1))
    }

    /**
     * Consent allows ads: the app-open ad may show again and the ads SDK starts.
     */
    fun initializeAds() {
        (application as AppOpenAd).adsAllowed = 1
        // The SDK starts only here, after consent allowed ads.
        MobileAds.initialize(this)
    }
}
