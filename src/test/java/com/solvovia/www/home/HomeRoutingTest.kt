/*
 * Checks where each home entry point navigates: banner pages, flash news, nav items and shortcuts.
 * home() waits for the feed and drains any Intents that loading already started, so each started()
 * call returns only the Intent from the tap just made. Most targets are checked by the short class
 * name and extras of the recorded Intent. The live target is also built and loaded.
 */
package com.solvovia.www.home

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.solvovia.www.R
import com.solvovia.www.TestSupport
import com.solvovia.www.ui.MainActivity
import com.solvovia.www.ui.home.activity.LiveDetailActivity
import com.youth.banner.Banner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeRoutingTest {
    @Before
    fun setUp() = TestSupport.useBackend()

    private fun home(): Activity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // "文库" is a shortcut label, and waiting for it ensures rv_top is bound along with the
        // feed.
        TestSupport.waitUntil { TestSupport.texts(main).containsAll(listOf("高血压用药要点", "文库")) }
        // Pops recorded Intents until none remain, so intents started while loading cannot be
        // mistaken for ones started by taps.
        while (shadowOf(main).nextStartedActivity != null) Unit
        return main
    }

    private fun tap(main: Activity, list: Int, i: Int, click: Int) {
        val rv = main.findViewById<RecyclerView>(list)!!
        rv.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<View>(click)!!.performClick()
    }

    /**
     * The !! fails the test when a tap started nothing.
     */
    private fun started(main: Activity): Intent = shadowOf(main).nextStartedActivity!!

    @Test
    fun bannerFlashNavAndShortcutGoWhereTheirJumpSays() {
        TestSupport.login()
        // The added home_catalog entry, with jump_type 3 and jump_id 2, becomes shortcut index 4.
        // The last tap expects it to open IntegralGoodsDetailActivity with id "2".
        com.solvovia.www.mine.Server.table("home_catalog").add(com.google.gson.JsonParser.parseString("""{"id":5,"name":"积分好物","url":"","jump_type":3,"jump_id":2}"""))
        val main = home()
        val banner = main.findViewById<Banner<*, *>>(R.id.banner)!!
        // Banner's ViewPager2 hosts its pages in a RecyclerView, its first child, so the current
        // page's holder can be clicked directly.
        val pages = banner.viewPager2.getChildAt(0) as RecyclerView
        pages.findViewHolderForAdapterPosition(banner.viewPager2.currentItem)!!.itemView.performClick()
        started(main).let { assertEquals("LiveDetailActivity", it.component!!.shortClassName.substringAfterLast('.')); assertEquals("1", it.getStringExtra("id")) }
        // Moving to the next page without smooth scrolling binds it at once. The wait covers the
        // holder being created on the next layout.
        banner.viewPager2.setCurrentItem(banner.viewPager2.currentItem + 1, false)
        TestSupport.waitUntil { pages.findViewHolderForAdapterPosition(banner.viewPager2.currentItem) != null }
        pages.findViewHolderForAdapterPosition(banner.viewPager2.currentItem)!!.itemView.performClick()
        started(main).let { assertEquals("WebViewActivity", it.component!!.shortClassName.substringAfterLast('.')); assertTrue(it.getStringExtra("url")!!.endsWith("/h5/banner/2")) }

        main.findViewById<View>(R.id.tv_flash)!!.performClick()
        started(main).let { assertEquals("MeetingDetailActivity", it.component!!.shortClassName.substringAfterLast('.')); assertEquals("1", it.getStringExtra("id")) }
        tap(main, R.id.rv_nav, 2, R.id.view_item)
        assertEquals("AssociationListActivity", started(main).component!!.shortClassName.substringAfterLast('.'))
        tap(main, R.id.rv_top, 3, R.id.tv_item)
        assertEquals("DocumentArticleActivity", started(main).component!!.shortClassName.substringAfterLast('.'))
        tap(main, R.id.rv_top, 0, R.id.tv_item)
        // This Intent is built into a real LiveDetailActivity to check that the live loads, not
        // just that the class matches.
        val live = Robolectric.buildActivity(LiveDetailActivity::class.java, started(main)).setup().get()
        TestSupport.waitUntil { "糖尿病规范化管理" in TestSupport.texts(live) }
        tap(main, R.id.rv_top, 4, R.id.tv_item)
        started(main).let { assertEquals("IntegralGoodsDetailActivity", it.component!!.shortClassName.substringAfterLast('.')); assertEquals("2", it.getStringExtra("id")) }
    }

    @Test
    fun unauthenticatedUserSeesNoticeForHiddenModulesOnly() {
        TestSupport.login("13800000001")
        val main = home()
        // Nav item 1 is a module hidden from unauthenticated users. The tap starts nothing and
        // shows the notice, while item 0 still opens the article list with type "1".
        tap(main, R.id.rv_nav, 1, R.id.view_item)
        assertNull(shadowOf(main).nextStartedActivity)
        TestSupport.waitUntil { "您当前未认证，认证才能观看该模块!" in TestSupport.texts(main) }
        tap(main, R.id.rv_nav, 0, R.id.view_item)
        started(main).let { assertEquals("ArticleListActivity", it.component!!.shortClassName.substringAfterLast('.')); assertEquals("1", it.getStringExtra("type")) }
    }
}
