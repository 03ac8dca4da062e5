package com.fenvirix.fishrecipes

import android.content.Intent
import android.os.Bundle
import android.widget.Button

import androidx.appcompat.app.AppCompatActivity

/**
 * The welcome screen shown once, after the first language choice.
 */
class IntroductionActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTheme(getSharedPreferences("pref", MODE_PRIVATE).getInt("theme", R.style.AppTheme))
        setContentView(R.layout.activity_introduction)

        findViewById<Button>(R.id.startButton).setOnClickListener {
            // welcome_done makes the language screen go straight to home next time.
            getSharedPreferences("pref", MODE_PRIVATE).edit().putInt("welcome_done", 1).commit()
            startActivity(Intent(this, HomeActivity::class.java))
            // finish() keeps Back from returning to this screen.
            finish()
        }
    }
}
