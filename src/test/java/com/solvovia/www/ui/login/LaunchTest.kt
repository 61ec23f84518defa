/*
 * Follows the launch path from SplashActivity to AdvertisingActivity and on to the login or main
 * screen, including the skip button's countdown. Each test gets the advertising screen from the
 * splash's started intent, so it carries whatever the splash passed on. The next started screen is
 * then read with nextFrom. Stored login state from TestSupport.login decides whether skip leads to
 * main, and which token is sent.
 */
package com.solvovia.www.ui.login

import android.content.Intent
import android.os.SystemClock
import android.provider.Settings
import com.hjq.http.EasyConfig
import com.hjq.shape.view.ShapeTextView
import com.solvovia.www.R
import com.solvovia.www.TestSupport
import com.solvovia.www.adapter.ImageAdapter
import com.solvovia.www.ui.MainActivity
import com.solvovia.www.ui.login.activity.AdvertisingActivity
import com.solvovia.www.ui.login.activity.LoginActivity
import com.solvovia.www.ui.login.activity.SplashActivity
import com.solvovia.www.utils.MMKVUtil
import com.youth.banner.Banner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    @Before
    fun setUp() {
        TestSupport.useBackend()
        // A device has an id; Robolectric's has none until one is set.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "device-1")
    }

    /** The launcher's hand-over: the advertising screen with the server's start-up pictures. */
    private fun advertising(): AdvertisingActivity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        var next: Intent? = null
        // The splash starts the next screen later, so the wait polls and keeps the intent once it
        // appears. nextStartedActivity also takes it off Robolectric's queue.
        TestSupport.waitUntil { next = shadowOf(splash).nextStartedActivity; next != null }
        assertEquals(AdvertisingActivity::class.java.name, next!!.component!!.className)
        return Robolectric.buildActivity(AdvertisingActivity::class.java, next).setup().get()
    }

    /**
     * Polls until the activity starts something and returns that screen's class name.
     */
    private fun nextFrom(activity: android.app.Activity): String {
        var next: Intent? = null
        TestSupport.waitUntil { next = shadowOf(activity).nextStartedActivity; next != null }
        return next!!.component!!.className
    }

    @Test
    fun splashHandsPicturesToAdvertisingWhichCountsDownAndOpensLogin() {
        val ad = advertising()
        // The banner holds the two pictures handed over from the splash.
        assertEquals(2, ad.findViewById<Banner<String, ImageAdapter>>(R.id.banner).realCount)
        // The countdown starts at 4.
        assertEquals("跳过 4", ad.findViewById<ShapeTextView>(R.id.tv_skip).text.toString())
        TestSupport.waitUntil { ad.findViewById<ShapeTextView>(R.id.tv_skip).text.toString() == "跳过 1" }
        // peek leaves the queue untouched, so nextFrom below still sees the intent when it comes.
        // At 1 nothing may have started yet.
        assertNull(shadowOf(ad).peekNextStartedActivity())
        // Not logged in: one-key login is tried, its service refuses, the login screen opens after 4 s.
        assertEquals(LoginActivity::class.java.name, nextFrom(ad))
    }

    @Test
    fun skipWithoutALoginOpensLoginOnceAndTheCountdownRoutesNoMore() {
        val ad = advertising()
        ad.findViewById<ShapeTextView>(R.id.tv_skip).performClick()
        assertEquals(LoginActivity::class.java.name, nextFrom(ad))
        // The countdown keeps ticking down to 0 after skip.
        TestSupport.waitUntil { ad.findViewById<ShapeTextView>(R.id.tv_skip).text.toString() == "跳过 0" }
        // Two more seconds on the main looper give any late routing a chance to run, and nothing
        // may start.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        assertNull(shadowOf(ad).peekNextStartedActivity())
    }

    @Test
    fun skipWithAStoredLoginOpensMainAtOnceSendingTheToken() {
        TestSupport.login()
        // Blanks the header, so the last check shows the app set the token again from storage.
        EasyConfig.getInstance().addHeader("ustoken", "")
        val ad = advertising()
        val start = SystemClock.uptimeMillis()
        ad.findViewById<ShapeTextView>(R.id.tv_skip).performClick()
        assertEquals(MainActivity::class.java.name, nextFrom(ad))
        // Under a second of uptime shows that skip routes at once, not after the countdown.
        assertTrue(SystemClock.uptimeMillis() - start < 1000)
        assertEquals(MMKVUtil.getString("TOKEN", ""), LoginTest.sentToken())
    }
}
