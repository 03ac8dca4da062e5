package com.fenvirix.fishrecipes

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import org.robolectric.RuntimeEnvironment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command (README), not an assertion test: runs the manifest's launcher under Robolectric with the
 * backend stand-in, follows the screens it starts until one settles, prints its texts and writes target/screen.png.
 * -Dstart.lang=<code> starts as a returning user who chose that language.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        System.getProperty("start.lang")?.let {
            // commit() writes before the launcher screen starts and reads these as a returning
            // user's settings.
            Screens.prefs().edit().putString("lang", it).putInt("welcome_done", 1).commit()
        }
        var screen: Activity = Screens.open(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        // This stops only when a screen starts nothing within its 4-second settle.
        while (true) {
            Screens.settle(4000)
            // nextStartedActivity takes the intent off the queue, so only the first intent a
            // screen started is followed.
            val next: Intent = Screens.started(screen) ?: break
            screen = Screens.open(next)
        }
        val root = screen.window.decorView
        println("SCREEN " + screen.javaClass.simpleName)
        Screens.texts(root).forEach { println("  " + it) }
        // createBitmap throws on zero width or height, which a decor view that was never laid out
        // would have.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // outputStream() does not create parent folders.
        File("target").mkdirs()
        File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("PNG target/screen.png")
    }
}
