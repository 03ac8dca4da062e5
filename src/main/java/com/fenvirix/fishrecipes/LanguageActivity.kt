/*
 * Shows the recipe languages as radio buttons, with the stored language, defaulting to "en",
 * checked. The confirm button goes to ClickDispatcher case 6 with that language in a Ref holder.
 * Independently of the choice, a billing connection is opened and its setup is handled by
 * BillingSetupListener mode 1.
 */
package com.fenvirix.fishrecipes

import android.os.Bundle
import android.widget.Button
import android.widget.RadioGroup

import androidx.appcompat.app.AppCompatActivity

import com.android.billingclient.api.BillingClient

import app.ui.BillingSetupListener
import app.ui.ClickDispatcher

import kotlin.jvm.internal.Ref

/**
 * Lets the user pick the recipe language. The choice is saved by ClickDispatcher (case 6);
 * meanwhile the stored purchases refresh the premium flag.
 */
class LanguageActivity : AppCompatActivity() {

    /**
     * Null until onCreate builds it.
     */
    @JvmField var billingClient: BillingClient? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val prefs = getSharedPreferences("pref", MODE_PRIVATE)
        setTheme(prefs.getInt("theme", R.style.AppTheme))
        setContentView(R.layout.activity_language)

        // A missing or empty stored language counts as "en".
        val lang = prefs.getString("lang", "").toString().ifEmpty { "en" }

        // The radio of the current language starts checked.
        val radioGroup = findViewById<RadioGroup>(R.id.radioGroup1)
        // A stored code not listed here leaves the group checked as the layout has it.
        when (lang) {
            "en" -> radioGroup.check(R.id.radio0)
            "it" -> radioGroup.check(R.id.radio3)
            "es" -> radioGroup.check(R.id.radio4)
            "nl" -> radioGroup.check(R.id.radio7)
            "fr" -> radioGroup.check(R.id.radio8)
            "ru" -> radioGroup.check(R.id.radio18)
            "de" -> radioGroup.check(R.id.radio20)
            "pl" -> radioGroup.check(R.id.radio21)
            "pt-BR" -> radioGroup.check(R.id.radio22)
            "hi" -> radioGroup.check(R.id.radio23)
            "zh-CN" -> radioGroup.check(R.id.radio24)
            "ar" -> radioGroup.check(R.id.radio25)
        }

        // The current language is passed inside a mutable holder rather than as a plain string.
        val langRef = Ref.ObjectRef<Any?>()
        langRef.element = lang
        findViewById<Button>(R.id.languageButton).setOnClickListener(ClickDispatcher(6, this, langRef))

        // Purchase updates go to a listener that does nothing.
        billingClient = BillingClient.newBuilder(this).setListener { _, _ -> }.enablePendingPurchases().build()
        // The connection is set up asynchronously; its outcome is handled by the listener.
        billingClient!!.startConnection(BillingSetupListener(this, 1))
    }
}
