/*
 * Checks the member's list screens: collections, watch history, courses, live reservations,
 * meeting sign-ups and hotel bookings. Every record they list is created through backend calls
 * before the screen opens, and setUp logs in first, so all calls run as one user. tabs walks the
 * given tabs one at a time: it finds a tab's list, checks the first row's text, taps the tab
 * title, taps a view in the row, and compares the started screen's name.
 */
package com.solvovia.www.orders

import android.app.Activity
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.solvovia.www.R
import com.solvovia.www.TestSupport
import com.solvovia.www.ui.mine.activity.ApplyActivity
import com.solvovia.www.ui.mine.activity.CourseActivity
import com.solvovia.www.ui.mine.activity.HistroyActivity
import com.solvovia.www.ui.mine.activity.HotelReserveActivity
import com.solvovia.www.ui.mine.activity.MyCollectActivity
import com.solvovia.www.ui.mine.activity.ReservationActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MineListsTest {
    @Before
    fun setUp() {
        TestSupport.useBackend()
        TestSupport.login()
    }

    /** For each tab (type, row text, view to tap, screen it opens): the row shows below the tab bar and a tap on it opens the screen. */
    private fun tabs(activity: FragmentActivity, vararg tabs: List<Any>) {
        // Each tab is a four-element list, destructured as type, row text, tap id and screen name.
        // The type is a string such as "1".
        for ((type, text, tap, opens) in tabs) {
            val rv = Orders.rows(Orders.tab(activity, type as String).requireView().findViewById<RecyclerView>(R.id.rv_list))
            // The row's texts go into the failure message, so a miss shows what the row actually
            // held.
            assertTrue("$type: " + TestSupport.texts(Orders.row(rv)), TestSupport.texts(Orders.row(rv)).contains(text))
            // The title index is the type minus one: type "1" taps title 0. The title is tapped
            // before the row.
            TestSupport.tap(Orders.title(activity.findViewById(R.id.mi_tab), type.toInt() - 1))
            TestSupport.tap(Orders.row(rv).findViewById(tap as Int))
            // Screens are compared by simple class name string, not by class.
            assertEquals(opens, activity.started())
        }
    }

    private fun emptyTab(activity: FragmentActivity, type: String) {
        val view = Orders.tab(activity, type).requireView()
        // The empty view shows only after loading finishes. The test waits for it before checking
        // the adapter count of 0.
        TestSupport.waitUntil { view.findViewById<View>(R.id.view_null_data).visibility == View.VISIBLE }
        assertEquals(0, view.findViewById<RecyclerView>(R.id.rv_list).adapter!!.itemCount)
    }

    private fun <A : Activity> start(type: Class<A>): A = Robolectric.buildActivity(type).setup().get()

    @Test
    fun collectionsShowWhatWasCollectedElsewhereInFourTabs() {
        // One collection per tab, made through the backend: a video, a series, an article and an
        // association.
        Orders.call("/video/collect", "video_type" to "1", "video_id" to "2", "operate_type" to "1")
        Orders.call("/video/collect", "video_type" to "2", "class_id" to "1", "operate_type" to "1")
        Orders.call("/Article/collect", "article_id" to "1", "type" to "1")
        Orders.call("/association/collect", "association_id" to "2", "type" to "1")
        // The view to tap differs by tab: view_item for videos and associations, layout_item for
        // series, ll_item for articles.
        tabs(start(MyCollectActivity::class.java),
            listOf("1", "心衰的药物治疗", R.id.view_item, "CourseDetailActivity"),
            listOf("2", "心血管专科系列", R.id.layout_item, "ClassCourseDetailActivity"),
            listOf("3", "2024心衰诊疗指南解读", R.id.ll_item, "ArticleDetailActivity"),
            listOf("4", "护理学会", R.id.view_item, "AssociationDetailActivity"))
    }

    @Test
    fun watchHistoryListsWhatWasViewedInThreeTabs() {
        Orders.call("/Video/detail", "video_id" to "1", "video_type" to "1")
        Orders.call("/Video/detail", "class_id" to "2", "video_type" to "2")
        Orders.call("/article/detail", "article_id" to "2")
        tabs(start(HistroyActivity::class.java),
            listOf("1", "心电图入门", R.id.view_item, "CourseDetailActivity"),
            listOf("2", "心血管专科系列", R.id.layout_item, "ClassCourseDetailActivity"),
            listOf("3", "高血压用药要点", R.id.ll_item, "ArticleDetailActivity"))
    }

    @Test
    fun myCoursesListBoughtVideosAndSeries() {
        Orders.video()
        // Buys and pays for series 1, so it appears in tab 2.
        val id = Orders.call("/video/placeOrder", "class_id" to "1", "order_type" to "2", "pay_type" to "1")["video_order_id"].asString
        Orders.call("/video/payOrder", "order_id" to id)
        val videos = com.solvovia.www.mine.Server.table("videos")
        // Adds 11 copies of videos[1], with ids 101 to 111 and price "1", and buys each one.
        // Together with the one video from Orders.video(), tab 1 then holds 1 + 11 = 12 rows.
        for (k in 101..111) {
            videos.add(videos[1].deepCopy().apply { asJsonObject.addProperty("id", k); asJsonObject.addProperty("price", "1") })
            Orders.call("/video/payOrder", "order_id" to Orders.call("/video/placeOrder", "video_id" to "$k", "order_type" to "1", "pay_type" to "1")["video_order_id"].asString)
        }
        val courses = start(CourseActivity::class.java)
        tabs(courses,
            listOf("1", "心衰的药物治疗", R.id.view_item, "CourseDetailActivity"),
            listOf("2", "心血管专科系列", R.id.layout_item, "ClassCourseDetailActivity"))
        val rv = Orders.tab(courses, "1").requireView().findViewById<RecyclerView>(R.id.rv_list)
        assertEquals(12, rv.adapter!!.itemCount)
        TestSupport.tap(Orders.title(courses.findViewById(R.id.mi_tab), 0))
        // Passing 12 lays out rows up to index 11, the last purchase, so that row can be tapped.
        TestSupport.tap(Orders.row(Orders.rows(rv, 12), 11).findViewById(R.id.view_item))
        assertEquals("CourseDetailActivity", courses.started())
    }

    @Test
    fun liveReservationsListTheBookedLiveAndNoEndedOne() {
        Orders.call("/Live/submitForm", "live_id" to "1", "type" to "1")
        val activity = start(ReservationActivity::class.java)
        tabs(activity, listOf("1", "心血管疾病诊疗进展", R.id.view_item, "LiveDetailActivity"))
        assertTrue(TestSupport.texts(Orders.tab(activity, "1").requireView()).contains("已预约"))
        // No ended live was booked, so tab 2 shows the empty view.
        emptyTab(activity, "2")
    }

    @Test
    fun meetingSignUpsListThePaidSignUpAndOpenItsDetail() {
        Orders.meeting()
        val activity = start(ApplyActivity::class.java)
        tabs(activity, listOf("1", "基层医疗论坛", R.id.view_item, "MeetingOrderDetailActivity"))
        emptyTab(activity, "2")
    }

    @Test
    fun signUpsAndReservationsAnsweredWithNoDataShowTheEmptyView() {
        // Every request now succeeds with null data; both screens must show the empty view for
        // such a reply.
        val server = com.solvovia.www.mine.Server.noData()
        emptyTab(start(ApplyActivity::class.java), "1")
        emptyTab(start(ReservationActivity::class.java), "1")
        server.stop(0)
    }

    @Test
    fun hotelBookingsListThePaidBookingAndOpenItsDetail() {
        Orders.hotel()
        val activity = start(HotelReserveActivity::class.java)
        // Hotel bookings use a single list with no tabs.
        val rv = Orders.rows(activity.findViewById(R.id.rv_list))
        assertTrue(TestSupport.texts(Orders.row(rv)).contains("会展宾馆"))
        TestSupport.tap(Orders.row(rv).findViewById(R.id.view_item))
        assertEquals("HotelOrderDetailActivity", activity.started())
    }
}
