/*
 * Tests the main screen's course tab: its header for verified, rejected and guest members, sub-tab
 * switching via EventBus events, the study map, the series list and the series detail screen.
 * courseTab captures the intent MainActivity.start records and builds it into a running activity.
 * page then searches the fragments by class, so each test can reach the fragment it checks without
 * knowing the pager layout. Outgoing navigation is checked through the intents Course.next
 * returns, not by opening the started screens.
 */
package com.solvovia.www.course

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.solvovia.www.R
import com.solvovia.www.TestSupport
import com.solvovia.www.common.BaseEvent
import com.solvovia.www.orders.Orders
import com.solvovia.www.ui.CourseFragment
import com.solvovia.www.ui.MainActivity
import com.solvovia.www.ui.course.activity.ClassCourseDetailActivity
import com.solvovia.www.ui.course.activity.CourseDetailActivity
import com.solvovia.www.ui.course.fragment.ClassCourseDetailRightFragment
import com.solvovia.www.ui.course.fragment.CourseSeriesCourseFragment
import com.solvovia.www.ui.course.fragment.CourseStudyMapFragment
import com.solvovia.www.ui.login.activity.LoginActivity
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
class CourseTabTest {
    @Before
    fun setUp() = TestSupport.useBackend()

    /** The main screen opened on the course tab, as MainActivity.start(ctx, CourseFragment) does. */
    private fun courseTab(): MainActivity {
        MainActivity.start(RuntimeEnvironment.getApplication(), CourseFragment::class.java)
        return Robolectric.buildActivity(MainActivity::class.java, Course.next()).setup().get()
    }

    private fun <T : Fragment> MainActivity.page(type: Class<T>): T {
        var found: Fragment? = null
        TestSupport.waitUntil {
            // Top-level fragments and their direct children are searched, so a pager page nested
            // one level inside a fragment is found, but nothing deeper.
            found = supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }.firstOrNull { type.isInstance(it) }
            // The retry continues until the match exists and has created its view, so
            // requireView() on the result does not throw.
            found?.view != null
        }
        return type.cast(found)!!
    }

    private fun texts(f: Fragment) = TestSupport.texts(f.requireView())

    @Test
    fun theHeaderShowsTheMemberAndItsAuthenticationAndEventsSwitchTheSubTab() {
        TestSupport.login()
        val main = courseTab()
        val course = main.page(CourseFragment::class.java).requireView()
        // "已认证" appears only once the member's data has loaded; the login and authentication
        // prompts are checked after that.
        TestSupport.waitUntil { "已认证" in TestSupport.texts(course) }
        assertTrue(course.findViewById<View>(R.id.sll_login).visibility == View.GONE)
        assertTrue(course.findViewById<View>(R.id.sll_authentication).visibility == View.GONE)
        val pager = course.findViewById<ViewPager>(R.id.vp_fragment_course)
        // The pager index comes from the event's string, and the asserts follow each post with no
        // wait, so the switch must happen during post.
        EventBus.getDefault().post(BaseEvent("COURSE_SELECT", "1"))
        assertEquals(1, pager.currentItem)
        EventBus.getDefault().post(BaseEvent("COURSE_SELECT", "0"))
        assertEquals(0, pager.currentItem)
    }

    @Test
    fun aRejectedMemberIsSentToAuthenticationAndAGuestToLogin() {
        // Member 13800000002's authentication button reads "已驳回" once loaded, and tapping it opens
        // YixinAuthenticationActivity.
        TestSupport.login("13800000002")
        var main = courseTab()
        val course = main.page(CourseFragment::class.java).requireView()
        val button = course.findViewById<TextView>(R.id.st_to_authentication)
        TestSupport.waitUntil { button.text.toString() == "已驳回" }
        button.performClick()
        assertEquals(YixinAuthenticationActivity::class.java.name, Course.next(main).component!!.className)
        // Clearing IS_LOGIN in MMKV and rebuilding the tab shows the guest header; its login
        // button opens LoginActivity and finishes the main screen.
        com.solvovia.www.utils.MMKVUtil.putBoolean("IS_LOGIN", false)
        main = courseTab()
        val guest = main.page(CourseFragment::class.java).requireView()
        assertTrue(guest.findViewById<View>(R.id.sll_login).visibility == View.VISIBLE)
        guest.findViewById<View>(R.id.stv_to_login).performClick()
        assertEquals(LoginActivity::class.java.name, Course.next(main).component!!.className)
        assertTrue(main.isFinishing)
    }

    @Test
    fun theStudyMapFiltersVideosByCatalogAndOpensOne() {
        TestSupport.login()
        val map = courseTab().page(CourseStudyMapFragment::class.java)
        val right = { Course.rows(map.requireView().findViewById<RecyclerView>(R.id.rv_right)) }
        // All three videos show before any catalog is picked.
        TestSupport.waitUntil { right().adapter!!.itemCount == 3 }
        val left = Course.rows(map.requireView().findViewById(R.id.rv_left), 2)
        // Picking the second catalog narrows the right list to its single video, which opens with
        // videoId "3".
        Course.row(left, 1).findViewById<View>(R.id.tv_item).performClick()
        TestSupport.waitUntil { right().adapter!!.itemCount == 1 }
        assertEquals("肺功能检查解读", Course.row(right(), 0).findViewById<TextView>(R.id.tv_name).text.toString())
        TestSupport.tap(Course.row(right(), 0).findViewById(R.id.view_item))
        val next = Course.next()
        assertEquals(CourseDetailActivity::class.java.name, next.component!!.className)
        assertEquals("3", next.getStringExtra("videoId"))
    }

    @Test
    fun aMemberWhoLogsInWhileTheStudyMapShowsOpensAVideo() {
        TestSupport.login()
        com.solvovia.www.utils.MMKVUtil.putBoolean("IS_LOGIN", false)
        val map = courseTab().page(CourseStudyMapFragment::class.java)
        val right = { Course.rows(map.requireView().findViewById<RecyclerView>(R.id.rv_right)) }
        TestSupport.waitUntil { right().adapter!!.itemCount == 3 }
        // The flag is set only after the list has loaded, so the tap must read the login state
        // when it happens for the video to open.
        com.solvovia.www.utils.MMKVUtil.putBoolean("IS_LOGIN", true)
        TestSupport.tap(Course.row(right(), 0).findViewById(R.id.view_item))
        assertEquals(CourseDetailActivity::class.java.name, Course.next().component!!.className)
    }

    @Test
    fun aStudyMapAnswerWithoutCatalogsOrVideosShowsTheEmptyView() {
        TestSupport.login()
        val map = courseTab().page(CourseStudyMapFragment::class.java)
        TestSupport.waitUntil { Course.rows(map.requireView().findViewById<RecyclerView>(R.id.rv_right)).adapter!!.itemCount == 3 }
        // The refresh is answered while the server from Server.noData runs, and the empty view
        // must appear; stop(0) shuts that server at the end.
        val server = com.solvovia.www.mine.Server.noData()
        map.onRefresh(map.requireView().findViewById(R.id.rl_refresh))
        TestSupport.waitUntil { map.requireView().findViewById<View>(R.id.view_null_data).visibility == View.VISIBLE }
        server.stop(0)
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi") // a phone's screen, drawn as one: the unscrolled list shows the first series whole
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theSeriesListFoldsPastThreeClassesAndOpensASeriesOrAClass() {
        TestSupport.login()
        val main = courseTab()
        val series = main.page(CourseSeriesCourseFragment::class.java)
        // The series list sits under the tab at index 1 of mi_tab_course.
        TestSupport.tap(Orders.title(main.findViewById(R.id.mi_tab_course), 1))
        val card = Course.row(Course.rows(series.requireView().findViewById(R.id.rv_list), 2), 0)
        val classes = card.findViewById<RecyclerView>(R.id.rv_list)
        // The first series card shows three classes folded; ll_detail unfolds it to four and folds
        // it back.
        assertEquals(3, classes.adapter!!.itemCount)
        TestSupport.tap(card.findViewById(R.id.ll_detail))
        assertEquals(4, classes.adapter!!.itemCount)
        // The second card opens its series detail with id "2".
        TestSupport.tap(Course.row(Course.rows(series.requireView().findViewById(R.id.rv_list), 2), 1).findViewById(R.id.layout_item))
        assertEquals(listOf(ClassCourseDetailActivity::class.java.name, "2"), Course.next().let { listOf(it.component!!.className, it.getStringExtra("id")) })
        TestSupport.tap(card.findViewById(R.id.ll_detail))
        assertEquals(3, classes.adapter!!.itemCount)
        // The second class of the first card opens its course with type "2" and classId "2", not a
        // series detail.
        Course.row(Course.rows(classes, 3), 1).findViewById<View>(R.id.view_item).performClick()
        var next = Course.next()
        assertEquals(listOf(CourseDetailActivity::class.java.name, "2", "2"), listOf(next.component!!.className, next.getStringExtra("type"), next.getStringExtra("classId")))
        // Tapping the card itself opens series "1".
        TestSupport.tap(card.findViewById(R.id.layout_item))
        next = Course.next()
        assertEquals(listOf(ClassCourseDetailActivity::class.java.name, "1"), listOf(next.component!!.className, next.getStringExtra("id")))
    }

    @Test
    fun aSeriesDetailShowsItsHeaderAndItsClassesOpenTheirCourse() {
        TestSupport.login()
        ClassCourseDetailActivity.start(RuntimeEnvironment.getApplication(), "1")
        val a = Robolectric.buildActivity(ClassCourseDetailActivity::class.java, Course.next()).setup().get()
        TestSupport.waitUntil { a.findViewById<TextView>(R.id.tv_title).text.toString() == "心血管专科系列" }
        // "共4课时" is the series' class count shown in the header.
        assertEquals("共4课时", a.findViewById<TextView>(R.id.tv_series_num).text.toString())
        val study = a.supportFragmentManager.fragments.filterIsInstance<ClassCourseDetailRightFragment>().first()
        // The class list lives under tab 1; the wait makes sure row 1 is laid out before it is
        // read and tapped.
        TestSupport.tap(Orders.title(a.findViewById(R.id.mi_tab), 1))
        val rv = study.requireView().findViewById<RecyclerView>(R.id.rv_list)
        TestSupport.waitUntil { rv.findViewHolderForAdapterPosition(1) != null }
        assertEquals("心律失常精讲", Course.row(rv, 1).findViewById<TextView>(R.id.tv_class).text.toString())
        TestSupport.tap(Course.row(rv, 1).findViewById(R.id.view_item))
        val next = Course.next()
        assertEquals(listOf(CourseDetailActivity::class.java.name, "2"), listOf(next.component!!.className, next.getStringExtra("classId")))
    }
}
