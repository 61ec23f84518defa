/*
 * Robolectric tests cover the meetings tab: its pager of list fragments, the banner, the login
 * strip, and how each list loads, refreshes and empties against the test backend. Meeting.openTab
 * returns the tab fragment, and Meeting.page picks one of its list fragments by class. Lists load
 * asynchronously, so tests wait on row counts before reading texts. Logged out, the tab has two
 * pages, all and ended; logged in, an applied page sits between them. Two tests start a refresh
 * and then remove the view or answer with no data, to check late and empty answers.
 */
package com.solvovia.www.meeting

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solvovia.www.R
import com.solvovia.www.TestSupport
import com.solvovia.www.TestSupport.texts
import com.solvovia.www.ui.WebViewActivity
import com.solvovia.www.ui.home.activity.LiveDetailActivity
import com.solvovia.www.ui.login.activity.LoginActivity
import com.solvovia.www.ui.meeting.activity.MeetingDetailActivity
import com.solvovia.www.ui.meeting.fragment.MeetingAllFragment
import com.solvovia.www.ui.meeting.fragment.MeetingCompleteFragment
import com.solvovia.www.ui.meeting.fragment.MeetingEndFragment
import com.youth.banner.Banner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MeetingListsTest {
    @Before
    fun setUp() = TestSupport.useBackend()

    @Test
    fun loggedOutTabShowsAllAndEndedListsBannerAndLoginStrip() {
        val tab = Meeting.openTab()
        assertEquals(listOf("全部会议", "已结束"), texts(tab.requireView().findViewById<View>(R.id.mi_tab_meet)))
        val all = Meeting.page<MeetingAllFragment>(tab)
        val end = Meeting.page<MeetingEndFragment>(tab)
        // Both lists load on their own, so the test waits until each shows two rows; a page's view
        // may not exist yet, hence view?.
        TestSupport.waitUntil { Meeting.rows(all.view?.findViewById(R.id.rv_livestreaming)) == 2 && Meeting.rows(end.view?.findViewById(R.id.rv_livestreaming)) == 2 }
        assertTrue(texts(all.requireView()).containsAll(listOf("2030心血管年会", "基层医疗论坛", "厦门国际会议中心")))
        // An ended meeting shows only in the ended list.
        assertFalse("2023护理学术会议" in texts(all.requireView()))
        assertTrue(texts(end.requireView()).containsAll(listOf("2023护理学术会议", "2022全科医学峰会")))

        // The strip asks to log in.
        assertEquals(View.VISIBLE, all.requireView().findViewById<View>(R.id.ll_no_login).visibility)
        all.requireView().findViewById<TextView>(R.id.tv_login).performClick()
        assertEquals(LoginActivity::class.java.name, Meeting.next(all.requireActivity()).component!!.className)

        // The banner's first picture opens its live room, the second its web page.
        val banner = all.requireView().findViewById<Banner<*, *>>(R.id.banner)
        assertEquals(View.VISIBLE, banner.visibility)
        val pages = banner.viewPager2.getChildAt(0) as RecyclerView
        // ViewPager2 keeps its pages in an inner RecyclerView, so a banner picture is clicked as
        // the row at the current item's position.
        Meeting.row(pages, banner.viewPager2.currentItem).performClick()
        val live = Meeting.next(all.requireActivity())
        assertEquals(LiveDetailActivity::class.java.name, live.component!!.className)
        assertEquals("2", live.getStringExtra("id"))
        Meeting.row(pages, banner.viewPager2.currentItem + 1).performClick()
        val web = Meeting.next(all.requireActivity())
        assertEquals(WebViewActivity::class.java.name, web.component!!.className)
        assertEquals(TestSupport.backend.url().removeSuffix("/app/v1") + "/h5/banner/8", web.getStringExtra("url"))

        // An ended meeting opens its detail marked as ended.
        Meeting.row(end.requireView().findViewById(R.id.rv_livestreaming), 0).performClick()
        val detail = Meeting.next(end.requireActivity())
        assertEquals(MeetingDetailActivity::class.java.name, detail.component!!.className)
        assertEquals("3", detail.getStringExtra("id"))
        assertEquals("2", detail.getStringExtra("type"))
    }

    @Test
    fun loggedInTabAddsAppliedListWithPaidApplications() {
        TestSupport.login()
        // Applies for meeting 1 and pays the order directly through the backend, so the applied
        // list has a paid entry before the tab opens.
        val order = Meeting.call("/Meeting/meetingApply", "activity_id" to "1",
            "user_data" to """[{"userName":"张医生","mobile":"13800000000"}]""")["data"].asJsonObject["order_id"].asString
        Meeting.call("/Meeting/payOrder", "type" to "2", "order_id" to order)

        val tab = Meeting.openTab()
        // When logged in, the applied page is added between all and ended.
        assertEquals(listOf("全部会议", "已报名", "已结束"), texts(tab.requireView().findViewById<View>(R.id.mi_tab_meet)))
        val all = Meeting.page<MeetingAllFragment>(tab)
        // The login strip is hidden for a logged-in user.
        assertEquals(View.GONE, all.requireView().findViewById<View>(R.id.ll_no_login).visibility)
        val applied = Meeting.page<MeetingCompleteFragment>(tab)
        TestSupport.waitUntil { Meeting.rows(applied.view?.findViewById(R.id.rv_livestreaming)) > 0 }
        assertTrue("2030心血管年会" in texts(applied.requireView()))
        // Only meetings the user applied for appear, so the unapplied forum is absent.
        assertFalse("基层医疗论坛" in texts(applied.requireView()))
        Meeting.row(applied.requireView().findViewById(R.id.rv_livestreaming), 0).performClick()
        val detail = Meeting.next(applied.requireActivity())
        assertEquals("1", detail.getStringExtra("id"))
        // An applied meeting opens with type "1", unlike the ended list's "2".
        assertEquals("1", detail.getStringExtra("type"))
    }

    @Test
    fun appliedListAnswerArrivingAfterItsViewIsGoneIsTakenQuietly() {
        TestSupport.login()
        val tab = Meeting.openTab()
        val applied = Meeting.page<MeetingCompleteFragment>(tab)
        // Holds the list object from before the refresh; a new object replacing it shows that the
        // refresh answer was handled.
        val loaded = applied.mMeetingList
        applied.onRefresh(applied.requireView().findViewById(R.id.rl_refresh))
        // Detaching now removes the fragment's view while the refresh is still in flight, so the
        // answer arrives with no view.
        tab.childFragmentManager.beginTransaction().detach(applied).commitNow()
        TestSupport.waitUntil { applied.mMeetingList !== loaded }
        assertTrue(applied.isDetached && applied.view == null)
    }

    @Test
    fun meetingListsAnsweredWithNoDataEmptyAndTheAppliedOneShowsItsEmptyView() {
        TestSupport.login()
        val tab = Meeting.openTab()
        val all = Meeting.page<MeetingAllFragment>(tab)
        val end = Meeting.page<MeetingEndFragment>(tab)
        // Reads the all and ended row counts afresh each time it is called.
        val lists = { listOf(all, end).map { Meeting.rows(it.view?.findViewById(R.id.rv_livestreaming)) } }
        TestSupport.waitUntil { lists() == listOf(2, 2) }
        val applied = Meeting.page<MeetingCompleteFragment>(tab)
        val loaded = applied.mMeetingList
        // The server from Server.noData() stays up for the refreshes below and is stopped at the
        // end.
        val server = com.solvovia.www.mine.Server.noData()
        listOf(all, end, applied).forEach { it.onRefresh(it.requireView().findViewById(R.id.rl_refresh)) }
        // All and ended drop to zero rows, and the applied list is replaced, which shows its
        // answer came back too.
        TestSupport.waitUntil { lists() == listOf(0, 0) && applied.mMeetingList !== loaded }
        // Only the applied list, of the three, is checked for its empty view.
        assertEquals(View.VISIBLE, applied.requireView().findViewById<View>(R.id.view_null_data).visibility)
        server.stop(0)
    }
}
