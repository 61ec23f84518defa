/*
 * Checks the main screen's navigation bar and its ViewPager pages. Each bar item must select its
 * page and show that page's loaded data. The course fragment must leave EventBus when the activity
 * is destroyed. A new intent for MainActivity must switch the running screen to the course tab.
 * Fragments are found by type among the support fragment manager's fragments, so the helpers fail
 * when none of that type has been added.
 */
package com.solvovia.www.ui

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.solvovia.www.R
import com.solvovia.www.TestSupport
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainTabsTest {
    @Before
    fun setUp() = TestSupport.useBackend()

    /**
     * The current page index, counted from 0 in bar order.
     */
    private fun MainActivity.tab(): Int = findViewById<ViewPager>(R.id.vp_home_pager).currentItem

    /**
     * first throws when no fragment matches, which fails the test, and cast only retypes the
     * match.
     */
    private fun <T : Fragment> MainActivity.fragment(type: Class<T>): T =
        type.cast(supportFragmentManager.fragments.first { type.isInstance(it) })!!

    @Test
    fun eachTabOpensFromTheBarAndShowsItsData() {
        TestSupport.login()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val bar = main.findViewById<RecyclerView>(R.id.rv_home_navigation)
        // Once position 3 has a holder, all four bar items are bound and can be clicked.
        TestSupport.waitUntil { bar.findViewHolderForAdapterPosition(3) != null }
        assertEquals(listOf("首页", "课程", "会议", "我的"), TestSupport.texts(bar))
        // Pairs each tab's fragment class with a text its page shows once loaded, in bar order.
        val tabs = listOf(HomeFragment::class.java to "心血管疾病诊疗进展", CourseFragment::class.java to "尊敬的执业医师",
            MeetingFragment::class.java to "2030心血管年会", MineFragment::class.java to "张医生")
        tabs.forEachIndexed { i, (type, shown) ->
            bar.findViewHolderForAdapterPosition(i)!!.itemView.performClick()
            assertEquals(i, main.tab())
            // The title's selected state changes after the click, hence the wait.
            TestSupport.waitUntil { bar.findViewHolderForAdapterPosition(i)?.itemView?.findViewById<View>(R.id.tv_home_navigation_title)?.isSelected == true }
            val page = main.fragment(type).requireView()
            // Polls the page's texts until the expected one appears, because the data loads after
            // the tab opens.
            TestSupport.waitUntil { shown in TestSupport.texts(page) }
        }
    }

    @Test
    fun courseTabLeavesTheEventBusWhenItsScreenCloses() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val course = controller.get().fragment(CourseFragment::class.java)
        // setup() has registered the course fragment with the default EventBus.
        assertTrue(EventBus.getDefault().isRegistered(course))
        // Driving the lifecycle through destroy must unregister it, since the bus would otherwise
        // keep a reference to the fragment.
        controller.pause().stop().destroy()
        assertFalse(EventBus.getDefault().isRegistered(course))
    }

    @Test
    fun startWithTheCourseClassFromAnotherScreenLandsOnTheCourseTab() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller.get()
        val course = main.fragment(CourseFragment::class.java)
        // This shortcut starts MainActivity again instead of switching tabs in place.
        main.findViewById<View>(R.id.ll_allvedio).performClick()
        val next = shadowOf(main).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        // Single top: the running main screen gets the intent and keeps its tabs.
        controller.newIntent(next)
        // Page 1 is the course tab.
        assertEquals(1, main.tab())
        // The same instance shows the fragment was kept, not rebuilt.
        assertTrue(course === main.fragment(CourseFragment::class.java))
    }
}
