/*
 * Runs the course ordering flow end to end under Robolectric against the test backend. A course
 * detail screen is opened through the Course helpers, and its pay or episode button starts
 * VideoOrderSubmitActivity, which the tests build from the captured intent. order and
 * episodeSelect return that screen only after both the actual amount and mMobile have loaded, so
 * later clicks act on a filled form. pay then goes through submit, the confirm dialog, the SMS
 * code and affirm, and returns the intent of the screen started after the order screen finishes.
 * Course.purse reads the balances back, so each test can check what was charged.
 */
package com.solvovia.www.course

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solvovia.www.R
import com.solvovia.www.TestSupport
import com.solvovia.www.ui.course.activity.VideoOrderSubmitActivity
import com.solvovia.www.ui.course.activity.VideoSelectActivity
import com.solvovia.www.ui.meeting.activity.MeetingHotelReserveActivity
import com.solvovia.www.ui.mine.activity.RechargeActivity
import com.solvovia.www.ui.mine.activity.order.VideoOrderDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class CourseOrderTest {
    @Before
    fun setUp() = TestSupport.useBackend()

    /**
     * findViewById returns null for an id missing from the layout, so reading text there throws
     * rather than yielding an empty string.
     */
    private fun text(a: android.app.Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    /** The order screen the pay panel of a course detail opens, once it shows the order and knows the member. */
    private fun order(type: String, classId: String, videoId: String): ActivityController<VideoOrderSubmitActivity> {
        val detail = Course.detail(type, classId, videoId)
        // The player is clicked before btn_pay, and only then is the pay button pressed.
        detail.findViewById<View>(R.id.player).performClick()
        detail.findViewById<View>(R.id.btn_pay).performClick()
        // Course.next(detail) is the intent the detail screen started, and setup() drives the
        // order screen through create, start and resume.
        val c = Robolectric.buildActivity(VideoOrderSubmitActivity::class.java, Course.next(detail)).setup()
        // The amount and the member's mobile arrive asynchronously; without this wait, a submit
        // could run against an empty form.
        TestSupport.waitUntil { text(c.get(), R.id.tv_actual_amount).isNotEmpty() && c.get().mMobile.isNotEmpty() }
        return c
    }

    /** Class 2's order screen, opened by its first episode's 去付费, and the select screen its 选集 opens (the order screen stopped beneath it). */
    private fun episodeSelect(): Pair<ActivityController<VideoOrderSubmitActivity>, ActivityController<VideoSelectActivity>> {
        val detail = Course.detail("2", "2", "")
        // The first row's tv_charges orders just that episode, so the order starts with one
        // episode picked.
        Course.row(Course.rows(detail.findViewById<RecyclerView>(R.id.rv_video_list), 2), 0).findViewById<View>(R.id.tv_charges).performClick()
        val c = Robolectric.buildActivity(VideoOrderSubmitActivity::class.java, Course.next(detail)).setup()
        val a = c.get()
        TestSupport.waitUntil { text(a, R.id.tv_actual_amount).isNotEmpty() && a.mMobile.isNotEmpty() }
        a.findViewById<View>(R.id.rl_video_select).performClick()
        // The order screen is paused and stopped, as it would be beneath the select screen;
        // callers later bring it back with restart().resume().
        c.pause().stop()
        return c to Robolectric.buildActivity(VideoSelectActivity::class.java, Course.next(a)).setup()
    }

    /** Submits the order and confirms it with the SMS pay code; returns the result page's intent. */
    private fun pay(a: VideoOrderSubmitActivity, mobile: String, amount: String): android.content.Intent {
        // Toasts are cleared so that the wait below matches only this call's "验证码已发送", even when a
        // test pays twice.
        ShadowToast.reset()
        a.findViewById<View>(R.id.tv_submit).performClick()
        // The button text contains the amount, so the amount argument must match the screen's
        // label exactly, e.g. "30 白鹭币".
        Course.click(a, "确定支付 $amount")
        Course.last<View>(a, R.id.tv_getSms).performClick()
        TestSupport.waitUntil { ShadowToast.getTextOfLatestToast() == "验证码已发送" }
        // The code entered is the one the backend issued for this mobile, so the confirmation
        // succeeds unless the server refuses the order itself.
        Course.last<EditText>(a, R.id.et_sms_code).setText(TestSupport.backend.smsCode(mobile))
        Course.last<View>(a, R.id.btn_affirm).performClick()
        // The screen finishes once the payment answer is back; it finishes even for a refused
        // order, as aRefusedCourseOrderShowsTheCourseFailurePage relies on.
        TestSupport.waitUntil { a.isFinishing }
        return Course.next(a)
    }

    @Test
    fun buyingAVideoWithCoinsOpensTheCourseResultAndItsOrderDetail() {
        TestSupport.login()
        val a = order("1", "", "2").get()
        assertEquals(listOf("心衰的药物治疗", "30", "30"), listOf(text(a, R.id.tv_course_name), text(a, R.id.tv_price), text(a, R.id.tv_actual_amount)))
        val result = pay(a, "13800000000", "30 白鹭币")
        assertEquals(MeetingHotelReserveActivity::class.java.name, result.component!!.className)
        // 470 is the 500 coins that aWrongPayCodeIsRefusedAndNothingIsCharged shows the member
        // holding, minus the 30 paid.
        assertEquals(470.0, Course.purse("egret_coin"), 0.0)
        val page = Robolectric.buildActivity(MeetingHotelReserveActivity::class.java, result).setup().get()
        assertEquals("当前课程已购买成功", text(page, R.id.tv_desc))
        page.findViewById<View>(R.id.tv_btn).performClick()
        val detail = Course.next(page)
        assertEquals(VideoOrderDetailActivity::class.java.name, detail.component!!.className)
        // The result page passes its "id" extra on as "order_id", so the detail opens the order
        // just paid.
        assertEquals(result.getStringExtra("id"), detail.getStringExtra("order_id"))
    }

    @Test
    fun exchangingForPointsTakesACouponOffTheAmount() {
        TestSupport.login()
        // The coupon is claimed through the backend before the order screen loads, so mCouponData
        // can fill with it.
        Course.call("/user/recCoupon", "coupon_id" to "1")
        val a = order("1", "", "3").get()
        assertEquals("100", text(a, R.id.tv_price))
        TestSupport.waitUntil { a.mCouponData.isNotEmpty() }
        a.findViewById<View>(R.id.rl_discounts).performClick()
        Course.last<View>(a, R.id.sll_item).performClick()
        // A price of 100 less the 20 coupon gives 80, and the discount row shows it as "-20积分".
        assertEquals(listOf("80", "-20积分"), listOf(text(a, R.id.tv_actual_amount), text(a, R.id.tv_discounts_amount)))
        pay(a, "13800000000", "80 积分")
        // 220 points remain after paying 80, so the member held 300 before.
        assertEquals(220.0, Course.purse("integral"), 0.0)
    }

    @Test
    fun aClassOrderPaysForTheEpisodesPickedOnTheSelectScreen() {
        TestSupport.login()
        val (c, sc) = episodeSelect()
        val a = c.get()
        // The single episode picked on the detail screen costs 25.
        assertEquals("25", text(a, R.id.tv_actual_amount))
        val select = sc.get()
        val rv = { Course.rows(select.findViewById(R.id.rv_list), 2) }
        TestSupport.waitUntil { text(select, R.id.tv_amount_price) == "25" }
        TestSupport.tap(Course.row(rv(), 1).findViewById(R.id.ll_item))
        // Adding the second row makes two episodes: 25 + 25 = 50.
        assertEquals("50", text(select, R.id.tv_amount_price))
        // Tapping the first row again drops it, leaving only the second episode picked.
        TestSupport.tap(Course.row(rv(), 0).findViewById(R.id.ll_item))
        select.findViewById<View>(R.id.tv_affirm).performClick()
        // The lifecycle steps follow the order Android uses when the top screen closes: the select
        // screen pauses, the order screen restarts and resumes, and only then is the select screen
        // stopped and destroyed.
        sc.pause()
        c.restart().resume()
        sc.stop().destroy()
        TestSupport.waitUntil { text(a, R.id.tv_actual_amount) == "25" }
        assertEquals("1集", text(a, R.id.tv_num))
        val picked = Course.rows(a.findViewById(R.id.rv_list))
        assertEquals(1, picked.adapter!!.itemCount)
        // The one remaining row is the second episode, "第2讲 室速", which confirms the selection
        // carried over.
        assertEquals("第2讲 室速", Course.row(picked, 0).findViewById<TextView>(R.id.tv_title).text.toString())
        pay(a, "13800000000", "25 白鹭币")
        // 500 − 25 = 475.
        assertEquals(475.0, Course.purse("egret_coin"), 0.0)
        val again = Course.detail("2", "2", "")
        val rows = Course.rows(again.findViewById<RecyclerView>(R.id.rv_video_list), 2)
        // Only the bought second episode now shows "已付费"; the first still offers "去付费".
        assertEquals(listOf("去付费", "已付费"), (0..1).map { Course.row(rows, it).findViewById<TextView>(R.id.tv_charges).text.toString() })
        // The episode's own 去付费 orders just that episode.
        Course.row(rows, 0).findViewById<View>(R.id.tv_charges).performClick()
        val b = Robolectric.buildActivity(VideoOrderSubmitActivity::class.java, Course.next(again)).setup().get()
        TestSupport.waitUntil { text(b, R.id.tv_actual_amount) == "25" && b.mMobile.isNotEmpty() }
        pay(b, "13800000000", "25 白鹭币")
        // A second 25-coin episode leaves 475 − 25 = 450.
        assertEquals(450.0, Course.purse("egret_coin"), 0.0)
    }

    @Test
    fun twelvePickedEpisodesAllShowAndTheOrderCanStillBeSubmitted() {
        TestSupport.login()
        // The server's class_videos table is changed in place, so the select screen opened next
        // lists the added rows.
        val episodes = com.solvovia.www.mine.Server.table("class_videos")
        val episode = episodes.first { it.asJsonObject["id"].asInt == 105 }.asJsonObject
        // Ids 201..210 get the titles "第3讲" to "第12讲" (201 − 198 = 3, 210 − 198 = 12): ten copies
        // of episode 105.
        for (id in 201..210) episodes.add(episode.deepCopy().apply { addProperty("id", id); addProperty("title", "第${id - 198}讲") })
        val (c, sc) = episodeSelect()
        val a = c.get()
        val select = sc.get()
        TestSupport.waitUntil { select.findViewById<RecyclerView>(R.id.rv_list).adapter?.itemCount == 12 }
        // all_select picks every one of the twelve episodes.
        TestSupport.tap(select.findViewById(R.id.all_select))
        select.findViewById<View>(R.id.tv_affirm).performClick()
        sc.pause()
        c.restart().resume()
        sc.stop().destroy()
        val list = a.findViewById<RecyclerView>(R.id.rv_list)
        TestSupport.waitUntil { list.adapter?.itemCount == 12 }
        TestSupport.tap(a.findViewById(R.id.tv_submit))
        // All twelve picked rows are laid out as children of the list, but the twelfth starts
        // outside the visible area.
        assertEquals(12, list.childCount)
        val last = list.getChildAt(11)
        assertEquals(false, last.getGlobalVisibleRect(android.graphics.Rect()))
        // Each retry swipes once more, until first the last row and then the discounts row come
        // into view.
        TestSupport.waitUntil { TestSupport.swipeUp(list); last.getGlobalVisibleRect(android.graphics.Rect()) }
        TestSupport.waitUntil { TestSupport.swipeUp(list); a.findViewById<View>(R.id.rl_discounts).getGlobalVisibleRect(android.graphics.Rect()) }
        // The amount is read from the screen, so the balance check below is 500 minus whatever
        // total the twelve episodes came to.
        pay(a, "13800000000", text(a, R.id.tv_actual_amount) + " 白鹭币")
        assertEquals(500.0 - text(a, R.id.tv_actual_amount).toDouble(), Course.purse("egret_coin"), 0.0)
    }

    @Test
    fun theLastPickedEpisodeCannotBeDropped() {
        TestSupport.login()
        val select = episodeSelect().second.get()
        val rv = { Course.rows(select.findViewById(R.id.rv_list), 2) }
        TestSupport.waitUntil { text(select, R.id.tv_amount_price) == "25" }
        // Dropping the only picked episode is refused with "至少选择一项!".
        TestSupport.tap(Course.row(rv(), 0).findViewById(R.id.ll_item))
        assertEquals("至少选择一项!", ShadowToast.getTextOfLatestToast())
        TestSupport.tap(Course.row(rv(), 1).findViewById(R.id.ll_item))
        // 50 shows the first episode stayed picked when the second was added.
        assertEquals("50", text(select, R.id.tv_amount_price))
    }

    @Test
    fun aLowBalanceOffersRechargeWithTheBalance() {
        // Member 13800000001 holds too few coins for the 30-coin video.
        TestSupport.login("13800000001")
        val a = order("1", "", "2").get()
        a.findViewById<View>(R.id.tv_submit).performClick()
        assertEquals("您的白鹭币余额不足 请前往充值后支付", Course.last<TextView>(a, R.id.tv_content).text.toString())
        Course.last<View>(a, R.id.btn_affirm).performClick()
        val next = Course.next(a)
        assertEquals(RechargeActivity::class.java.name, next.component!!.className)
        // The recharge screen receives the amount as the string "5.0".
        assertEquals("5.0", next.getStringExtra("amount"))
    }

    @Test
    fun aWrongPayCodeIsRefusedAndNothingIsCharged() {
        TestSupport.login()
        val a = order("1", "", "2").get()
        a.findViewById<View>(R.id.tv_submit).performClick()
        Course.click(a, "确定支付 30 白鹭币")
        // Affirming with an empty code is refused locally with "请输入验证码".
        Course.last<View>(a, R.id.btn_affirm).performClick()
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast())
        // "000000" is not a code the backend issued for this member.
        Course.last<EditText>(a, R.id.et_sms_code).setText("000000")
        Course.last<View>(a, R.id.btn_affirm).performClick()
        // Any other toast means the server's answer has arrived.
        TestSupport.waitUntil { ShadowToast.getTextOfLatestToast() != "请输入验证码" }
        // The balance stays at 500, and the order screen stays open.
        assertEquals(500.0, Course.purse("egret_coin"), 0.0)
        assertEquals(false, a.isFinishing)
    }

    @Test
    fun aRefusedCourseOrderShowsTheCourseFailurePage() {
        TestSupport.login()
        pay(order("1", "", "2").get(), "13800000000", "30 白鹭币")
        // A second order for the same video is refused by the server, yet pay still gets a result
        // intent, which opens the failure text.
        val result = pay(order("1", "", "2").get(), "13800000000", "30 白鹭币")
        assertEquals("您已购买过该课程", ShadowToast.getTextOfLatestToast())
        val page = Robolectric.buildActivity(MeetingHotelReserveActivity::class.java, result).setup().get()
        assertEquals("当前课程订单支付失败，请重新下单", text(page, R.id.tv_desc))
    }
}
