/*
 * Checks coupons, recharge with its consumption record, and the payment result screen. The coupon
 * test reads each row's fields and which of its get or received views is visible, then opens my
 * coupons through the started intent. The recharge test first places and pays a goods order
 * through Kit.data, so the consumption list has one entry, and sets PayTask.nextResult to decide
 * how the second payment ends. The result test builds MeetingHotelReserveActivity once per order
 * kind and checks its texts and the detail screen its button starts.
 */
package com.solvovia.www.shop

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alipay.sdk.app.PayTask
import com.solvovia.www.R
import com.solvovia.www.TestSupport
import com.solvovia.www.shop.Kit.next
import com.solvovia.www.shop.Kit.row
import com.solvovia.www.ui.meeting.activity.MeetingHotelReserveActivity
import com.solvovia.www.ui.mine.activity.ConsumptionActivity
import com.solvovia.www.ui.mine.activity.CouponActivity
import com.solvovia.www.ui.mine.activity.MyCouponActivity
import com.solvovia.www.ui.mine.activity.RechargeActivity
import com.solvovia.www.ui.mine.activity.order.GoodsOrderDetailActivity
import com.solvovia.www.ui.mine.activity.order.HotelOrderDetailActivity
import com.solvovia.www.ui.mine.activity.order.IntegralGoodsOrderDetailActivity
import com.solvovia.www.ui.mine.activity.order.MeetingOrderDetailActivity
import com.solvovia.www.ui.mine.activity.order.VideoOrderDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Coupons, recharge and coin records, and the payment result page. */
@RunWith(RobolectricTestRunner::class)
class WalletTest {
    @Before
    fun setUp() = TestSupport.useBackend()

    private fun toast() = ShadowToast.getTextOfLatestToast()?.toString() ?: ""
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
    /**
     * True only for VISIBLE: GONE and INVISIBLE both count as not shown.
     */
    private fun View.shows(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    @Test
    fun couponsAreReceivedOnceAndMyCouponsShowTheirStatus() {
        TestSupport.login()
        val a = Robolectric.buildActivity(CouponActivity::class.java).setup().get()
        val list = a.findViewById<RecyclerView>(R.id.rv_list)
        TestSupport.waitUntil { list.adapter?.itemCount == 3 }
        // Reads row 0's name, reduction and threshold, in that order.
        assertEquals(listOf("新人满100减20", "20", "满100可用"), listOf(R.id.tv_coupon_name, R.id.tv_reduce, R.id.tv_full).map { row(list, 0).text(it) })
        // Rows 0 and 2 offer a get button and row 1 does not.
        assertEquals(listOf(true, false, true), (0..2).map { row(list, it).shows(R.id.tv_get) })
        row(list, 0).findViewById<View>(R.id.tv_get).performClick()
        TestSupport.waitUntil { toast() == "领取成功" }
        // After the success toast, row 0 must switch to its received view, and the wait lets the
        // row update after the reply.
        TestSupport.waitUntil { row(list, 0).shows(R.id.tv_already_received) }
        row(list, 2).findViewById<View>(R.id.tv_get).performClick()
        // Row 2 shows a get button, yet the server refuses it as expired.
        TestSupport.waitUntil { toast() == "优惠券已过期" }
        a.findViewById<View>(R.id.tv_my_coupon).performClick()
        val mine = Robolectric.buildActivity(MyCouponActivity::class.java, next(a)).setup().get()
        val my = mine.findViewById<RecyclerView>(R.id.rv_list)
        TestSupport.waitUntil { my.adapter?.itemCount == 2 }
        // My coupons holds two entries, read as type label and status: an older used coupon and
        // the one just received, still unused.
        assertEquals(listOf("满50减5" to "已使用", "新人满100减20" to "未使用"),
            (0..1).map { row(my, it).text(R.id.tv_coupon_type) to row(my, it).text(R.id.tv_already_received) })
    }

    @Test
    fun aMemberWithNoCouponsSeesTheEmptyView() {
        TestSupport.login("13800000002")
        val mine = Robolectric.buildActivity(MyCouponActivity::class.java).setup().get()
        TestSupport.settle()
        // settle() lets the empty reply arrive, and the empty view is then looked up from the
        // window's decor view.
        assertTrue(mine.window.decorView.shows(R.id.view_null_data))
    }

    @Test
    fun rechargeThroughAlipayStandInIsCancelledUnlessPaidAndRecordsListSpending() {
        TestSupport.login()
        // The inner call places an order for goods_size_id 31, quantity 1, and its order_id is
        // then paid. That payment becomes the single consumption record checked at the end.
        Kit.data("/goods/payOrder", "order_id" to Kit.data("/goods/placeOrder", "goods_size_id" to "31", "number" to "1")["order_id"].asString)
        val intent = Intent(RuntimeEnvironment.getApplication(), RechargeActivity::class.java).putExtra("amount", "475")
        val a = Robolectric.buildActivity(RechargeActivity::class.java, intent).setup().get()
        // The amount extra, 475, is shown as the balance.
        assertEquals("475", a.findViewById<TextView>(R.id.tv_balance).text.toString())
        // Picks the 200 amount before saving.
        a.findViewById<View>(R.id.tv_recharge_amount_200).performClick()
        a.findViewById<View>(R.id.tv_save).performClick()
        // With no result set yet, the first payment ends cancelled.
        TestSupport.waitUntil { toast() == "充值支付已取消!" }
        // 9000 is Alipay's success status, so the next payment reports success.
        PayTask.nextResult = mapOf("resultStatus" to "9000", "result" to "{\"alipay_trade_app_pay_response\":{}}")
        a.findViewById<View>(R.id.tv_save).performClick()
        TestSupport.waitUntil { toast() == "充值成功" }
        a.findViewById<View>(R.id.tv_consumption_record).performClick()
        val records = Robolectric.buildActivity(ConsumptionActivity::class.java, next(a)).setup().get()
        val list = records.findViewById<RecyclerView>(R.id.rv_list)
        TestSupport.waitUntil { list.adapter?.itemCount == 1 }
        assertTrue(row(list, 0).text(R.id.tv_describe).startsWith("医学笔记本"))
        // The paid order shows as a 25 deduction.
        assertEquals("-25", row(list, 0).text(R.id.tv_reduce))
    }

    @Test
    fun resultPageTellsEachOrderKindAndItsButtonOpensThatDetail() {
        // Builds the result screen from an intent carrying the id, pay_type and order_type extras.
        fun page(id: String, payType: String, kind: String) = Robolectric.buildActivity(MeetingHotelReserveActivity::class.java,
            Intent().putExtra("id", id).putExtra("pay_type", payType).putExtra("order_type", kind)).setup().get()
        // Index k-1 matches order_type k: 1 course, 2 goods, 3 points goods, 4 meeting, 5 hotel.
        val details = listOf(VideoOrderDetailActivity::class.java, GoodsOrderDetailActivity::class.java,
            IntegralGoodsOrderDetailActivity::class.java, MeetingOrderDetailActivity::class.java, HotelOrderDetailActivity::class.java)
        // The texts pairs follow the same index order as details, giving the description and the
        // button label for each kind.
        val texts = listOf("当前课程已购买成功" to "查看课程订单详情", "快递会尽快发到您的手里" to "查看商品订单详情",
            "快递会尽快发到您的手里" to "查看积分商品订单详情", "当前会议信息已预定成功" to "查看参会报名信息", "当前酒店信息已预定成功" to "查看预定酒店信息")
        for (k in 1..5) {
            // With id 7 and pay_type 1, every kind gets the success page.
            val a = page("7", "1", "$k")
            val root = a.window.decorView
            assertEquals("支付成功", root.text(R.id.tv_msg))
            assertEquals(texts[k - 1], root.text(R.id.tv_desc) to root.text(R.id.tv_btn))
            root.findViewById<View>(R.id.tv_btn).performClick()
            assertEquals(details[k - 1].name, next(a).component!!.className)
            // The button also finishes the result screen.
            assertTrue(a.isFinishing)
        }
        // pay_type 2 with an empty id gives the failure page for a goods order.
        val failed = page("", "2", "2")
        val root = failed.window.decorView
        assertEquals(listOf("支付失败", "当前商品订单支付失败，请重新下单", "重新下单"), listOf(R.id.tv_msg, R.id.tv_desc, R.id.tv_btn).map { root.text(it) })
        root.findViewById<View>(R.id.tv_btn).performClick()
        // The retry button starts nothing and only closes the page.
        assertNull(shadowOf(failed).nextStartedActivity)
        assertTrue(failed.isFinishing)
    }
}
