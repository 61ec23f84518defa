/*
 * Checks what the home feed shows in each login state. Each test builds MainActivity after setting
 * up the login or the backend data, then waits for feed texts, because loading is asynchronous.
 * One test changes the backend data over plain HTTP between loads to prove that pull-to-refresh
 * fetches again.
 */
package com.solvovia.www.home

import android.view.View
import com.solvovia.www.R
import com.solvovia.www.TestSupport
import com.solvovia.www.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeFeedTest {
    @Before
    fun setUp() = TestSupport.useBackend()

    @Test
    fun feedShowsSectionsFromIndexAndUnreadBadge() {
        TestSupport.login()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // All of these texts come from the one index response, so a single wait covers the banner,
        // flash news, articles, live, courses, goods and section titles.
        TestSupport.waitUntil { TestSupport.texts(main).containsAll(listOf("高血压用药要点", "心血管年会6月开幕，欢迎报名", "精选文章",
            "心血管疾病诊疗进展", "12人已预约", "心电图入门", "医用听诊器", "直播", "精选推荐")) }
        // The stv_msg badge shows the unread message count that the backend reports for the
        // logged-in user.
        TestSupport.waitUntil { main.findViewById<android.widget.TextView>(R.id.stv_msg)!!.text.toString() == "2" }
        assertEquals(View.GONE, main.findViewById<View>(R.id.ll_no_login)!!.visibility)
    }

    @Test
    fun pullToRefreshReloadsTheFeed() {
        TestSupport.login()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        TestSupport.waitUntil { "12人已预约" in TestSupport.texts(main) }
        // the live is booked meanwhile (from another device)
        val body = okhttp3.FormBody.Builder().add("type", "1").add("live_id", "1").add("form_id", "0").add("form_content", "").build()
        // Booking the live outside the app raises its count from 12 to 13 without the feed knowing
        // about it.
        okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url(TestSupport.backend.url() + "/Live/submitForm")
            .header("ustoken", com.solvovia.www.utils.MMKVUtil.getString("TOKEN", "")!!).post(body).build()).execute().close()
        // autoRefresh runs the same refresh as a pull gesture. The count can only change if the
        // feed is requested again.
        main.findViewById<com.scwang.smart.refresh.layout.SmartRefreshLayout>(R.id.rl_home_refresh)!!.autoRefresh()
        TestSupport.waitUntil { "13人已预约" in TestSupport.texts(main) }
    }

    @Test
    fun flashNewsTapWithNoNewsOpensNothing() {
        // With flash_news empty, tv_flash has no item to route to, so the tap must start no
        // activity.
        com.solvovia.www.mine.Server.table("flash_news").let { while (it.size() > 0) it.remove(0) }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        TestSupport.waitUntil { "高血压用药要点" in TestSupport.texts(main) }
        main.findViewById<View>(R.id.tv_flash)!!.performClick()
        assertNull(org.robolectric.Shadows.shadowOf(main).nextStartedActivity)
    }

    @Test
    fun loggedOutFeedShowsLoginStripAndNoShortcuts() {
        // Without a login, ll_no_login is visible and the shortcut row that holds "文库" is not
        // shown.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        TestSupport.waitUntil { "高血压用药要点" in TestSupport.texts(main) }
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.ll_no_login)!!.visibility)
        assertTrue("文库" !in TestSupport.texts(main))
    }
}
