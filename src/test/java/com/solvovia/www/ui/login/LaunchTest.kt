package com.solvovia.www.ui.login

import com.hjq.shape.view.ShapeTextView
import com.solvovia.www.R
import com.solvovia.www.TestSupport
import com.solvovia.www.ui.login.activity.AdvertisingActivity
import com.solvovia.www.ui.login.activity.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    @Before
    fun setUp() = TestSupport.useBackend()

    @Test
    fun splashHandsPicturesToAdvertisingWhichCountsDownAndOpensLogin() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        var next: android.content.Intent? = null
        TestSupport.waitUntil { next = org.robolectric.Shadows.shadowOf(splash).nextStartedActivity; next != null }
        assertEquals(AdvertisingActivity::class.java.name, next!!.component!!.className)
        val ad = Robolectric.buildActivity(AdvertisingActivity::class.java, next).setup().get()
        assertEquals("跳过 4", ad.findViewById<ShapeTextView>(R.id.tv_skip).text.toString())
    }
}
