/*
 * Checks booking a live on its detail screen, both as a plain booking and through a four-field
 * form. Each test logs in first. detail starts LiveDetailActivity through its start method, builds
 * the captured intent and waits for the booked-count text. A booking is confirmed by the swap from
 * tv_subscribe to tv_already_subscribe and by reopening the live to see the count rise by one.
 */
package com.solvovia.www.home

import android.app.Activity
import android.view.View
import android.widget.EditText
import com.solvovia.www.R
import com.solvovia.www.TestSupport
import com.solvovia.www.ui.home.activity.LiveDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class BookLiveTest {
    @Before
    fun setUp() {
        TestSupport.useBackend()
        TestSupport.login()
    }

    private fun detail(id: String, shows: String): Activity {
        LiveDetailActivity.start(RuntimeEnvironment.getApplication(), id)
        val a = Robolectric.buildActivity(LiveDetailActivity::class.java, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup().get()
        TestSupport.waitUntil { shows in TestSupport.texts(a) }
        return a
    }

    @Test
    fun plainBookingSwapsButtonAndCounts() {
        // Live "1" starts at 12 bookings; after booking, a reopened screen must show 13 and no
        // booking button.
        val a = detail("1", "12人已预约")
        a.findViewById<View>(R.id.tv_subscribe)!!.performClick()
        TestSupport.waitUntil { "邀请同事一起观看" in TestSupport.texts(a) }
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.tv_already_subscribe)!!.visibility)
        val again = detail("1", "13人已预约")
        assertEquals(View.GONE, again.findViewById<View>(R.id.tv_subscribe)!!.visibility)
    }

    @Test
    fun formBookingAsksFourFieldsFirst() {
        val a = detail("5", "3人已预约")
        a.findViewById<View>(R.id.tv_subscribe)!!.performClick()
        // The form's fields are looked up from the window's root view, and the wait lasts until
        // tv_post_unit exists there.
        TestSupport.waitUntil { a.window.decorView.rootView.findViewById<View>(R.id.tv_post_unit) != null }
        val root = a.window.decorView.rootView
        // An empty form is refused, starting with the name prompt.
        root.findViewById<View>(R.id.tv_affirm)!!.performClick()
        assertEquals("请填写您的姓名!", ShadowToast.getTextOfLatestToast())
        // All four fields, including tv_rank and tv_post_unit, are filled through setText as
        // EditText.
        listOf(R.id.et_name to "张三", R.id.et_sex to "男", R.id.tv_rank to "主治医师", R.id.tv_post_unit to "厦门市第一医院")
            .forEach { (id, v) -> root.findViewById<EditText>(id)!!.setText(v) }
        root.findViewById<View>(R.id.tv_affirm)!!.performClick()
        TestSupport.waitUntil { ShadowToast.getTextOfLatestToast() == "预约成功" }
        assertEquals(View.GONE to View.VISIBLE, a.findViewById<View>(R.id.tv_subscribe)!!.visibility to a.findViewById<View>(R.id.tv_already_subscribe)!!.visibility)
        // The server's newest appointment row records form_id "1".
        assertEquals("1", com.solvovia.www.mine.Server.table("appointments").last().asJsonObject["form_id"].asString)
        // The count rises from 3 to 4.
        assertEquals(View.GONE, detail("5", "4人已预约").findViewById<View>(R.id.tv_subscribe)!!.visibility)
    }
}
