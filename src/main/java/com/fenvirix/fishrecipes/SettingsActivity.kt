package com.fenvirix.fishrecipes

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RadioGroup
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.messaging.FirebaseMessaging

import app.ui.NotificationToggleListener

/**
 * Settings: recipe notifications on/off, theme (system, light, dark), language and privacy.
 */
class SettingsActivity : AppCompatActivity() {

    /** Pref lang: part of the notification topic. */
    lateinit var lang: String

    lateinit var notificationstatusTextview: TextView
    lateinit var progressBar: View
    lateinit var notificationLinearlayout: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val prefs = getSharedPreferences("pref", MODE_PRIVATE)
        setTheme(prefs.getInt("theme", R.style.AppTheme))
        setContentView(R.layout.activity_settings)

        lang = prefs.getString("lang", "").toString()

        notificationLinearlayout = findViewById(R.id.notificationLinearlayout)
        notificationstatusTextview = findViewById(R.id.notificationstatusTextview)
        progressBar = findViewById(R.id.progressBar)

        // Pref notification: 0 on, 1 off, 2 not chosen yet (HomeActivity then subscribes).
        if (prefs.getInt("notification", 2) == 1) {
            // Only 1 reads as off; 0 and the unset 2 both show ON.
            notificationstatusTextview.text = "OFF"
        } else {
            notificationstatusTextview.text = "ON"
        }
        notificationLinearlayout.setOnClickListener {
            progressBar.visibility = View.VISIBLE
            // Further taps are blocked while the token request runs.
            notificationLinearlayout.isClickable = false
            // Read again, since the value may have changed since onCreate.
            val current = getSharedPreferences("pref", MODE_PRIVATE)
            // Mode 1 subscribes (now off), mode 0 unsubscribes (now on); both end in the status text.
            val mode = if (current.getInt("notification", 2) == 1) 1 else 0
            // NotificationToggleListener implements the raw OnCompleteListener, so Kotlin needs it
            // cast to the task type.
            @Suppress("UNCHECKED_CAST")
            FirebaseMessaging.getInstance().token.addOnCompleteListener(
                NotificationToggleListener(this, current.edit(), mode) as OnCompleteListener<String>
            )
        }

        // Pref theme_selection: 0 follows the system, 1 light, 2 dark (HomeActivity applies it).
        val themeRadiogroup = findViewById<RadioGroup>(R.id.themeRadiogroup)
        // Any unknown value shows as following the system.
        when (prefs.getInt("theme_selection", 0)) {
            1 -> themeRadiogroup.check(R.id.themeradio1)
            2 -> themeRadiogroup.check(R.id.themeradio2)
            else -> themeRadiogroup.check(R.id.themeradio0)
        }
        // The listener is set after the initial check, so restoring the saved choice does not
        // trigger a restart.
        themeRadiogroup.setOnCheckedChangeListener { _, checkedId ->
            val selection = when (checkedId) {
                R.id.themeradio1 -> 1
                R.id.themeradio2 -> 2
                else -> 0
            }
            // commit() writes synchronously, so the restarted HomeActivity reads the new value.
            getSharedPreferences("pref", MODE_PRIVATE).edit().putInt("theme_selection", selection).commit()
            // Every open screen was themed with the old value, so the app starts again from home.
            finishAffinity()
            startActivity(Intent(this, HomeActivity::class.java))
        }

        findViewById<View>(R.id.languageLinearlayout).setOnClickListener {
            startActivity(Intent(this, LanguageActivity::class.java))
        }
        findViewById<View>(R.id.privacyLinearlayout).setOnClickListener {
            startActivity(Intent(this, ConsentActivity::class.java))
        }
    }
}
