/*
 * Robolectric tests check a meeting's detail screen against the test backend. They cover its title
 * and cover picture, the six link tiles that open web pages, and the share sheet. They also check
 * the guards on apply and hotel, both for logged-out users and for an ended meeting.
 * Meeting.detail opens a detail screen from a meeting id and a second value; the ended meeting
 * uses "3", "2". Each started intent is read back with Meeting.next.
 */
package com.solvovia.www.meeting

import android.widget.ImageView
import android.widget.TextView
import com.solvovia.www.R
import com.solvovia.www.TestSupport
import com.solvovia.www.ui.WebViewActivity
import com.solvovia.www.ui.login.activity.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MeetingDetailTest {
    @Before
    fun setUp() = TestSupport.useBackend()

    @Test
    fun detailShowsTitleCoverAndSixLinkTilesOpenTheirPages() {
        val detail = Meeting.detail("1", "1")
        assertEquals("2030心血管年会", detail.findViewById<TextView>(R.id.tv_title).text.toString())
        // The cover loads asynchronously, so the test waits for its drawable.
        TestSupport.waitUntil { detail.findViewById<ImageView>(R.id.iv_top_pic).drawable != null }
        // Web pages live on the backend host without the API path, so a page URL is host +
        // /h5/meeting/1/<page>, e.g. .../h5/meeting/1/welcome.
        val host = TestSupport.backend.url().removeSuffix("/app/v1")
        for ((tile, page) in listOf(R.id.ll_welcome to "welcome", R.id.ll_meet_message to "information",
                R.id.ll_organisation to "organize", R.id.ll_live_conference to "schedule",
                R.id.ll_photo_live to "picture", R.id.ll_notice to "notice")) {
            detail.findViewById<android.view.View>(tile).performClick()
            val web = Meeting.next(detail)
            assertEquals(WebViewActivity::class.java.name, web.component!!.className)
            assertEquals("$host/h5/meeting/1/$page", web.getStringExtra("url"))
        }
    }

    @Test
    fun endedMeetingRefusesApplyAndHotelAndLoggedOutUserIsSentToLogin() {
        // On an open meeting, apply sends a logged-out user to login.
        val open = Meeting.detail("1", "1")
        open.findViewById<TextView>(R.id.tv_apply).performClick()
        assertEquals(LoginActivity::class.java.name, Meeting.next(open).component!!.className)

        TestSupport.login()
        val ended = Meeting.detail("3", "2")
        for (entry in listOf(R.id.tv_apply, R.id.ll_hotel)) {
            ended.findViewById<android.view.View>(entry).performClick()
            assertEquals("会议已结束!", ShadowToast.getTextOfLatestToast())
            // Nothing is started, so for both entries the toast is the whole answer.
            assertNull(shadowOf(ended).nextStartedActivity)
        }
    }

    @Test
    fun shareAsksLoggedOutUserToLogInAndOffersChatAndTimeline() {
        val detail = Meeting.detail("1", "1")
        detail.findViewById<android.view.View>(R.id.iv_share).performClick()
        assertEquals(LoginActivity::class.java.name, Meeting.next(detail).component!!.className)
        TestSupport.login()
        detail.findViewById<android.view.View>(R.id.iv_share).performClick()
        // Once the user is logged in, the share dialog offers both targets; Meeting.top finding
        // them is the check.
        Meeting.top<android.view.View>(detail, R.id.item_wx)
        Meeting.top<android.view.View>(detail, R.id.item_pyq)
    }
}
