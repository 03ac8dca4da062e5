package com.fenvirix.fishrecipes

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import backend.Backend
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Test helpers: the backend stand-in, the main looper, started screens and the texts a screen shows. */
object Screens {
    /** The backend stand-in; the first use also gives the device its id, as a real device has one. */
    val backend: Backend
        get() {
            // This getter runs on every read of backend, so the id is written again each time
            // before Backend.start().
            Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3")
            return Backend.start()
        }

    /**
     * Mode 0 is MODE_PRIVATE. The tests seed app settings here, so the name must be the file the
     * app reads.
     */
    fun prefs() = RuntimeEnvironment.getApplication().getSharedPreferences("pref", 0)

    /** Runs the main looper (and lets IO threads work) until [done] holds or [ms] pass; returns [done]. */
    fun settle(ms: Long = 3000, done: () -> Boolean = { false }): Boolean {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            // idle() runs only what is already due on the main looper. The sleep below gives
            // background threads time to post their results.
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return true
            Thread.sleep(10)
        }
        // A last idle after time runs out, so work posted during the final sleep still runs before
        // done is checked.
        shadowOf(Looper.getMainLooper()).idle()
        return done()
    }

    fun <T : Activity> launch(cls: Class<T>, intent: Intent? = null): T {
        backend
        val i = intent ?: Intent(RuntimeEnvironment.getApplication(), cls)
        // setup() takes the activity through create, start, resume and visible, so it is laid out
        // when returned.
        return Robolectric.buildActivity(cls, i).setup().get()
    }

    /** The intent [from] started last, or null. */
    fun started(from: Activity): Intent? = shadowOf(from).nextStartedActivity

    /** Starts the screen that [intent] names, as the system would. */
    @Suppress("UNCHECKED_CAST")
    fun open(intent: Intent): Activity =
        launch(Class.forName(intent.component!!.className) as Class<Activity>, intent)

    fun texts(v: View, out: MutableList<String> = ArrayList()): List<String> {
        // A view that is not VISIBLE is skipped with its whole subtree, and INVISIBLE counts as
        // hidden.
        if (v.visibility != View.VISIBLE) return out
        if (v is TextView && v.text.isNotEmpty()) out.add(v.text.toString())
        if (v is ViewGroup) for (i in 0 until v.childCount) texts(v.getChildAt(i), out)
        return out
    }
}
