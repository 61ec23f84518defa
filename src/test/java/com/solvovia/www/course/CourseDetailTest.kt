/*
 * Robolectric tests of the course detail screens. Each test starts a new backend with fresh seed
 * data and logs in as a member. Course.detail opens a screen through the app's own start method
 * and waits for its answer. Clicks go through performClick, or through TestSupport.tap when a real
 * touch is needed. Started activities are read back as intents, not run. State the server keeps is
 * checked by opening the screen again and reading its icons.
 */
package com.solvovia.www.course

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solvovia.www.R
import com.solvovia.www.TestSupport
import com.solvovia.www.ui.course.activity.ClassCourseDetailActivity
import com.solvovia.www.ui.course.activity.CourseDetailActivity
import com.solvovia.www.ui.course.activity.VideoOrderSubmitActivity
import com.solvovia.www.ui.mine.activity.YixinAuthenticationActivity
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class CourseDetailTest {
    @Before
    fun setUp() = TestSupport.useBackend()

    private fun text(a: android.app.Activity, id: Int) = a.findViewById<TextView>(id).text.toString()
    /**
     * Only VISIBLE counts, so INVISIBLE and GONE both read as not shown.
     */
    private fun shown(a: android.app.Activity, id: Int) = a.findViewById<View>(id).visibility == View.VISIBLE

    @Test
    fun aPaidVideoShowsItsPriceAndRecommendedAndPlayingItOpensThePayPanelToTheOrder() {
        TestSupport.login()
        val a = Course.detail("1", "", "2")
        assertEquals("心衰的药物治疗", text(a, R.id.tv_title))
        assertEquals(listOf("30", "白鹭币", "共1节"), listOf(text(a, R.id.tv_price), text(a, R.id.tv_unit), text(a, R.id.tv_count)))
        assertTrue(shown(a, R.id.tv_tag_pay) && !shown(a, R.id.tv_tag_integral))
        val recommended = Course.rows(a.findViewById(R.id.rv_list), 2)
        assertEquals(2, recommended.adapter!!.itemCount)
        Course.row(recommended, 0).findViewById<View>(R.id.view_item).performClick()
        // The recommended row's start is recorded on the application. The pay button's start below
        // is recorded on the activity, so each is read from its own record.
        val other = Course.next()
        assertEquals(listOf("1", "", "1"), listOf(other.getStringExtra("type"), other.getStringExtra("classId"), other.getStringExtra("videoId")))
        a.findViewById<View>(R.id.player).performClick()
        assertTrue(shown(a, R.id.layout_pay))
        assertEquals("立即付费", text(a, R.id.btn_pay))
        a.findViewById<View>(R.id.btn_pay).performClick()
        // The pay button opens the order page with pay_type "1", and the detail screen finishes as
        // it does so.
        val next = Course.next(a)
        assertEquals(VideoOrderSubmitActivity::class.java.name, next.component!!.className)
        assertEquals(listOf("1", "2", "1"), listOf(next.getStringExtra("type"), next.getStringExtra("video_id"), next.getStringExtra("pay_type")))
        assertTrue(a.isFinishing)
    }

    @Test
    fun aClassListsItsEpisodesAndSwitchingToALockedOneStopsAtThePayPanel() {
        TestSupport.login()
        val a = Course.detail("2", "1", "")
        assertEquals(listOf("冠心病精讲", "40", "共3节"), listOf(text(a, R.id.tv_title), text(a, R.id.tv_price), text(a, R.id.tv_count)))
        // The fourth recommended row is tapped with a real touch rather than performClick, once at
        // least 4 rows exist.
        TestSupport.tap(Course.row(Course.rows(a.findViewById(R.id.rv_list), 4), 3).findViewById(R.id.view_item))
        val other = Course.next()
        assertEquals(listOf("2", "5"), listOf(other.getStringExtra("type"), other.getStringExtra("classId")))
        a.findViewById<View>(R.id.player).performClick()
        assertTrue(!shown(a, R.id.layout_pay))
        val rv = Course.rows(a.findViewById<RecyclerView>(R.id.rv_video_list), 3)
        // The second episode is marked as needing payment. Switching to it changes the title, and
        // playing it then stops at the pay panel.
        assertEquals("去付费", Course.row(rv, 1).findViewById<TextView>(R.id.tv_charges).text.toString())
        Course.row(rv, 1).findViewById<View>(R.id.rl_item).performClick()
        assertEquals("第2讲 冠心病诊断", text(a, R.id.tv_title))
        a.findViewById<View>(R.id.player).performClick()
        assertTrue(shown(a, R.id.layout_pay))
    }

    @Test
    fun anUnauthenticatedMemberIsToldTheFreeViewsLeftAndCanGoAuthenticate() {
        // This seeded member is not authenticated. The dialog text gives the free views left, and
        // Course.last reads it from the topmost dialog.
        TestSupport.login("13800000001")
        val a = Course.detail("1", "", "1")
        assertEquals("您当前未认证,今日还剩2/3次免费视频可看,认证后不限制观看.", Course.last<TextView>(a, R.id.tv_content).text.toString())
        Course.click(a, "去认证")
        assertEquals(YixinAuthenticationActivity::class.java.name, Course.next(a).component!!.className)
    }

    @Test
    fun cachingAndCollectingAVideoAreKeptByTheServer() {
        TestSupport.login()
        var a = Course.detail("1", "", "1")
        // The cache icon is identified by the resource id its drawable was created from.
        val cache = { shadowOf(a.findViewById<ImageView>(R.id.iv_cache).drawable).createdFromResId }
        TestSupport.waitUntil { cache() == R.mipmap.btn_cache_def }
        a.findViewById<View>(R.id.ll_cache).performClick()
        TestSupport.waitUntil { ShadowToast.getTextOfLatestToast() == "已加入缓存队列" }
        a.findViewById<View>(R.id.btn_collect).performClick()
        TestSupport.waitUntil { ShadowToast.getTextOfLatestToast() == "收藏成功" }
        // Opening the screen again reloads its state from the server. The cache and collect icons
        // therefore show what the server kept, not what the first screen set locally.
        a = Course.detail("1", "", "1")
        TestSupport.waitUntil { cache() == R.mipmap.btn_cache_per }
        assertEquals(R.mipmap.btn_collect_per, shadowOf(a.findViewById<ImageView>(R.id.btn_collect).drawable).createdFromResId)
        // A second click on collect removes the collection, and the icon goes back to its default.
        a.findViewById<View>(R.id.btn_collect).performClick()
        TestSupport.waitUntil { ShadowToast.getTextOfLatestToast() == "已取消收藏" }
        assertEquals(R.mipmap.btn_collect_def, shadowOf(a.findViewById<ImageView>(R.id.btn_collect).drawable).createdFromResId)
    }

    @Test
    fun aClosedCourseDetailNoLongerTakesCourseUpdates() {
        TestSupport.login()
        CourseDetailActivity.start(RuntimeEnvironment.getApplication(), "1", "", "1")
        // The controller is kept so the test can drive the activity through pause, stop and
        // destroy.
        val c = Robolectric.buildActivity(CourseDetailActivity::class.java, Course.next()).setup()
        TestSupport.waitUntil { text(c.get(), R.id.tv_count).isNotEmpty() }
        c.pause().stop().destroy()
        // After destroy the screen must be off the EventBus, or it would keep taking course
        // updates.
        assertTrue(!EventBus.getDefault().isRegistered(c.get()))
    }

    @Test
    fun sharingAVideoOrASeriesOffersWeChatFriendsAndMoments() {
        TestSupport.login()
        val a = Course.detail("1", "", "1")
        a.findViewById<View>(R.id.ll_share).performClick()
        Course.last<View>(a, R.id.item_wx).performClick()
        Course.last<View>(a, R.id.item_pyq).performClick()
        ClassCourseDetailActivity.start(RuntimeEnvironment.getApplication(), "1")
        val series = Robolectric.buildActivity(ClassCourseDetailActivity::class.java, Course.next()).setup().get()
        series.findViewById<View>(R.id.iv_share).performClick()
        Course.last<View>(series, R.id.item_wx).performClick()
        Course.last<View>(series, R.id.item_pyq).performClick()
    }
}
