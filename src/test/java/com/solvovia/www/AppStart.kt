/*
 * Launches the splash screen against the test backend, then follows every activity the app starts
 * by itself. Each started intent is built into a real activity and shown. The 8-second quiet
 * window starts again after each new screen, so the run ends 8 s after the last one. The
 * qualifiers give a 360x640 dp screen at xhdpi, which makes the saved PNG 720x1280 px.
 */
package com.solvovia.www

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import com.solvovia.www.ui.login.activity.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream

/**
 * The README's start command (not part of the test run): starts the backend stand-in, launches the launcher
 * against it, prints each screen it reaches and saves a PNG of the last one to target/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppStart {
    @Test
    fun start() {
        TestSupport.useBackend()
        println("backend stand-in at " + TestSupport.backend.url())
        var activity: Activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        show(activity)
        var quietUntil = System.currentTimeMillis() + 8000
        while (System.currentTimeMillis() < quietUntil) {
            runFor(200)
            // continue skips back to the loop test, so the looper keeps running until the quiet
            // window ends.
            val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity ?: continue
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(next.component!!.className) as Class<Activity>
            activity = Robolectric.buildActivity(type, next).setup().get()
            show(activity)
            quietUntil = System.currentTimeMillis() + 8000
        }
        val view = activity.window.decorView
        // The decor view already has the window's size, so the bitmap captures the whole screen.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File("target/start.png")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("last screen saved to " + file.absolutePath)
    }

    private fun runFor(ms: Long) {
        // waitUntil with a condition that never holds runs the main looper for ms and then throws
        // "timed out". That expected exception is dropped, and any other one is printed.
        runCatching { TestSupport.waitUntil(ms) { false } }.exceptionOrNull()?.takeIf { it.message != "timed out" }?.printStackTrace()
    }

    private fun show(activity: Activity) {
        // One second gives the screen's requests time to answer before its visible texts are
        // printed.
        runFor(1000)
        println("== " + activity.javaClass.simpleName + ": " + TestSupport.texts(activity).filter { it.isNotBlank() })
    }
}
