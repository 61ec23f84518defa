/*
 * Checks the live list screen and the live detail screen in each of its states. detail() starts
 * LiveDetailActivity with the application context, builds it from the Intent recorded on the
 * application's shadow, and waits for a given text. The booking, in-progress and replay states are
 * told apart by which views are visible.
 */
package com.solvovia.www.home

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.solvovia.www.R
import com.solvovia.www.TestSupport
import com.solvovia.www.ui.home.activity.AllLiveActivity
import com.solvovia.www.ui.home.activity.LiveDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LivesTest {
    @Before
    fun setUp() = TestSupport.useBackend()

    private fun detail(id: String, shows: String): Activity {
        LiveDetailActivity.start(RuntimeEnvironment.getApplication(), id)
        val a = Robolectric.buildActivity(LiveDetailActivity::class.java, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup().get()
        TestSupport.waitUntil { shows in TestSupport.texts(a) }
        return a
    }

    @Test
    fun allLivesTabsOpenDetail() {
        val a = Robolectric.buildActivity(AllLiveActivity::class.java, Intent(RuntimeEnvironment.getApplication(), AllLiveActivity::class.java)).setup().get()
        // All three status tabs and the booking and viewer counts come from one load, so a single
        // wait covers them.
        TestSupport.waitUntil { TestSupport.texts(a).containsAll(listOf("未开始", "直播中", "已结束", "12人已预约", "256正在观看中")) }
        a.findViewById<RecyclerView>(R.id.rv_livestreaming)!!.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.view_item)!!.performClick()
        assertEquals("1", shadowOf(a).nextStartedActivity.getStringExtra("id"))
    }

    @Test
    fun detailFollowsStatusWithMenusAndOtherLives() {
        TestSupport.login()
        val booking = detail("1", "12人已预约")
        TestSupport.waitUntil { TestSupport.texts(booking).containsAll(listOf("心血管疾病诊疗进展", "立即预约", "会议日程", "互动讨论", "嘉宾介绍", "心内科专家", "基层医生护理技能")) }
        // Tapping another live's title starts its detail screen and finishes the current one, as
        // the isFinishing check shows.
        booking.findViewById<RecyclerView>(R.id.rv_other_live)!!.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.tv_title)!!.performClick()
        assertEquals("2", shadowOf(booking).nextStartedActivity.getStringExtra("id"))
        assertTrue(booking.isFinishing)

        // Live "2" is in progress, so video_view is shown and the booking layout layout_subscribe
        // is gone. Live "3" shows player instead of video_view.
        val live = detail("2", "257人观看")
        assertEquals(View.VISIBLE, live.findViewById<View>(R.id.video_view)!!.visibility)
        assertEquals(View.GONE, live.findViewById<View>(R.id.layout_subscribe)!!.visibility)
        val playback = detail("3", "890人观看")
        assertEquals(View.VISIBLE, playback.findViewById<View>(R.id.player)!!.visibility)
        assertEquals(View.GONE, playback.findViewById<View>(R.id.video_view)!!.visibility)
    }
}
