/*
 * Exercises the coin-priced goods flow. It covers spec and quantity on the detail screen, then the
 * order screen with address, coupons and preset coupon amount. Payment from the coin balance after
 * an SMS code leads to a result page and the order detail, and the file also tests low balance, a
 * wrong code and rounding. Backend rows are changed through Server.table or Kit.data before the
 * screen that loads them is built. Kit's helpers find views of the newest dialog and wait for
 * them. Kit.next pops each started intent in turn.
 */
package com.solvovia.www.shop

import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solvovia.www.R
import com.solvovia.www.TestSupport
import com.solvovia.www.shop.Kit.click
import com.solvovia.www.shop.Kit.clickRow
import com.solvovia.www.shop.Kit.next
import com.solvovia.www.shop.Kit.text
import com.solvovia.www.shop.Kit.view
import com.solvovia.www.ui.home.activity.GoodsDetailActivity
import com.solvovia.www.ui.home.activity.SubmitGoodsOrderActivity
import com.solvovia.www.ui.meeting.activity.MeetingHotelReserveActivity
import com.solvovia.www.ui.mine.activity.AddressActivity
import com.solvovia.www.ui.mine.activity.RechargeActivity
import com.solvovia.www.ui.mine.activity.order.GoodsOrderDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class GoodsTest {
    @Before
    fun setUp() = TestSupport.useBackend()

    /**
     * address_id and coupon_id are left empty so the screen chooses them itself. couponNum is
     * subtracted from the payable amount, as the last test shows: 0.3 − 0.1 = 0.2.
     */
    private fun order(sizeId: String, number: String, couponNum: String = ""): SubmitGoodsOrderActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), SubmitGoodsOrderActivity::class.java)
            .putExtra("size_id", sizeId).putExtra("number", number).putExtra("address_id", "")
            .putExtra("coupon_id", "").putExtra("coupon_num", couponNum)
        val a = Robolectric.buildActivity(SubmitGoodsOrderActivity::class.java, intent).setup().get()
        // Both fields stay empty until the screen's loads answer, so waiting on them means the
        // address and the amount are in place.
        TestSupport.waitUntil { a.mMobile != "" && a.mOrderAmount != "" }
        return a
    }

    @Test
    fun detailPicksSpecAndQuantityPricedInCoinAndHandsThemToTheOrder() {
        TestSupport.login()
        val a = Robolectric.buildActivity(GoodsDetailActivity::class.java, Intent().putExtra("id", "1")).setup().get()
        // The spec dialog's plus view appears only once the detail has loaded and the dialog has
        // shown.
        TestSupport.waitUntil { Kit.shown<android.view.View>(a, R.id.tv_plus) != null }
        assertEquals(listOf("白鹭币", "99", "1"), listOf(R.id.tv_type, R.id.tv_price, R.id.tv_count).map { text(a, it) })
        click(a, R.id.tv_plus)
        // Plus raises the count to 2, so 2 × 99 = 198.0.
        assertEquals("198.0", text(a, R.id.tv_price))
        clickRow(a, R.id.rv_size, 1, R.id.tv_item_goods_size_name)
        // The second spec at count 2 gives 318.0, which is 159 per item.
        assertEquals("318.0", text(a, R.id.tv_price))
        click(a, R.id.tv_submit)
        val started = next(a)
        assertEquals(SubmitGoodsOrderActivity::class.java.name, started.component!!.className)
        // "12" is the second spec's id, and the count of 2 carries over.
        assertEquals(listOf("12", "2"), listOf(started.getStringExtra("size_id"), started.getStringExtra("number")))
    }

    @Test
    fun theCouponPickerScrollsToItsLastCoupon() {
        TestSupport.login()
        val coupons = com.solvovia.www.mine.Server.table("coupons")
        // Four copies of coupon 0 get ids 101 to 104 and are each received, so the member holds
        // exactly these four, as the wait below checks.
        for (k in 101..104) {
            coupons.add(coupons[0].deepCopy().apply { asJsonObject.addProperty("id", k) })
            Kit.data("/user/recCoupon", "coupon_id" to "$k")
        }
        val a = order("11", "2")
        TestSupport.waitUntil { a.mCouponData.size == 4 }
        TestSupport.tap(view(a, R.id.rl_discounts))
        // Row 3 is the last coupon. Kit.row lays the list out with unbounded height so that row
        // has a view holder.
        TestSupport.tap(Kit.row(view(a, R.id.rv_coupon), 3).findViewById(R.id.sll_item))
        // Each copy keeps coupon 0's value of 20.
        assertEquals("- 20 白鹭币", text(a, R.id.tv_discounts_amount))
    }

    @Test
    fun orderWithCouponIsPaidFromBalanceAfterSmsCodeAndResultOpensOrderDetail() {
        TestSupport.login()
        // The coupon is received before the order screen opens so the screen's coupon load
        // includes it.
        Kit.data("/user/recCoupon", "coupon_id" to "1")
        val a = order("11", "2")
        // Size 11 at count 2 gives 198; adding express 10 gives 208.0.
        assertEquals(listOf("198白鹭币", "10白鹭币", "208.0", "湖滨南路100号"),
            listOf(R.id.tv_total_amount, R.id.tv_express_amount, R.id.tv_actual_amount, R.id.tv_address_detail).map { text(a, it) })
        TestSupport.tap(view(a, R.id.rl_address))
        assertEquals(AddressActivity::class.java.name, next(a).component!!.className)
        TestSupport.waitUntil { a.mCouponData.isNotEmpty() }
        TestSupport.tap(view(a, R.id.rl_discounts))
        clickRow(a, R.id.rv_coupon, 0, R.id.sll_item)
        // Payable drops to 188 = 208 − 20, now shown without a decimal.
        assertEquals(listOf("188", "- 20 白鹭币"), listOf(text(a, R.id.tv_actual_amount), text(a, R.id.tv_discounts_amount)))
        click(a, R.id.tv_submit)
        // tv_submit opens the pay dialog, whose button states the amount.
        assertEquals("确定支付 188 白鹭币", text(a, R.id.btn_pay))
        click(a, R.id.btn_pay)
        click(a, R.id.tv_getSms)
        // The backend records the code it sends per mobile, and the test reads that code back
        // instead of receiving an SMS.
        TestSupport.waitUntil { TestSupport.backend.smsCode("13800000000") != null }
        view<EditText>(a, R.id.et_sms_code).setText(TestSupport.backend.smsCode("13800000000"))
        click(a, R.id.btn_affirm)
        val result = next(a)
        assertEquals(MeetingHotelReserveActivity::class.java.name, result.component!!.className)
        // 500 − 188 = 312. The same member keeps 500 when a payment is refused, as the wrong-code
        // test shows.
        assertEquals("312", Kit.coin())
        // The result intent is used as is, so the page gets the extras the order screen set.
        val page = Robolectric.buildActivity(MeetingHotelReserveActivity::class.java, result).setup().get()
        assertEquals(listOf("支付成功", "快递会尽快发到您的手里", "查看商品订单详情"),
            listOf(R.id.tv_msg, R.id.tv_desc, R.id.tv_btn).map { text(page, it) })
        click(page, R.id.tv_btn)
        val detail = next(page)
        assertEquals(GoodsOrderDetailActivity::class.java.name, detail.component!!.className)
        // The result page passes its "id" extra on as the detail's "order_id".
        assertEquals(result.getStringExtra("id"), detail.getStringExtra("order_id"))
        val shown = Robolectric.buildActivity(GoodsOrderDetailActivity::class.java, detail).setup().get()
        TestSupport.waitUntil { shown.findViewById<TextView>(R.id.tv_actual_amount).text.toString() == "188 白鹭币" }
        // The detail shows the coupon value with a decimal, unlike the order screen's "- 20".
        assertEquals("20.0", text(shown, R.id.tv_coupon_amount))
    }

    @Test
    fun lowBalanceOffersRecharge() {
        TestSupport.login("13800000001")
        // This member has no address and too few coins for size 31 at count 1.
        val a = order("31", "1")
        // No address yet: the empty address row opens the list, where the member picks the one just added.
        TestSupport.tap(view(a, R.id.rl_address_null))
        // The address is added through the backend before AddressActivity is built, so its first
        // load lists exactly that one row.
        Kit.data("/settings/addAddressList", "consignee" to "李四", "gender" to "1", "phone" to "13800000001",
            "province" to "福建省", "city" to "厦门市", "district" to "湖里区", "address" to "1号", "is_default" to "1")
        val listScreen = Robolectric.buildActivity(AddressActivity::class.java, next(a)).setup()
        val list = listScreen.get().findViewById<RecyclerView>(R.id.rv_list)
        TestSupport.waitUntil { list.adapter?.itemCount == 1 }
        TestSupport.tap(Kit.row(list, 0).findViewById(R.id.view_item))
        // Picking the row finishes the list screen and hands the address back, and the order
        // screen then shows its detail line.
        TestSupport.waitUntil { listScreen.get().isFinishing && text(a, R.id.tv_address_detail) == "1号" }
        // The finished list screen is taken down so it does not stay resumed during the rest of
        // the test.
        listScreen.pause().stop().destroy()
        click(a, R.id.tv_submit)
        assertEquals("您的白鹭币余额不足 请前往充值后支付", text(a, R.id.tv_content))
        click(a, R.id.btn_affirm)
        val recharge = next(a)
        assertEquals(RechargeActivity::class.java.name, recharge.component!!.className)
        // The recharge screen receives the amount as a string extra, 5.0 for this member and
        // order.
        assertEquals("5.0", recharge.getStringExtra("amount"))
    }

    @Test
    fun wrongPayCodeIsRefusedAndNothingIsPaid() {
        TestSupport.login()
        val a = order("31", "1")
        click(a, R.id.tv_submit)
        click(a, R.id.btn_pay)
        click(a, R.id.tv_getSms)
        TestSupport.waitUntil { TestSupport.backend.smsCode("13800000000") != null }
        // "0000" is not the code that was sent, so the backend refuses it.
        view<EditText>(a, R.id.et_sms_code).setText("0000")
        click(a, R.id.btn_affirm)
        TestSupport.waitUntil { ShadowToast.getTextOfLatestToast() == "验证码错误" }
        assertEquals("500", Kit.coin())
    }

    @Test
    fun reopenedSpecDialogShowsOneSelectedSpecAndTheQuantityItSends() {
        TestSupport.login()
        val a = Robolectric.buildActivity(GoodsDetailActivity::class.java, Intent().putExtra("id", "1")).setup().get()
        // The second spec and count 2 are chosen, and the dialog is closed by tapping its mask and
        // reopened. The first spec shows selected again with price 99 and count 1, so closing
        // drops the choice.
        assertEquals(listOf(true, false, "99", "1"), Kit.reopenSpecDialog(a, R.id.tv_item_goods_size_name))
        click(a, R.id.tv_submit)
        val started = next(a)
        // Submit then sends the first spec, 11, at count 1.
        assertEquals(listOf("11", "1"), listOf(started.getStringExtra("size_id"), started.getStringExtra("number")))
    }

    @Test
    fun goodsWithNoSizesLetsPlusBeTappedInItsSizeDialog() {
        TestSupport.login()
        // Goods 0 loses all its sizes before the detail loads.
        com.solvovia.www.mine.Server.table("goods")[0].asJsonObject.add("sizes", com.google.gson.JsonArray())
        val a = Robolectric.buildActivity(GoodsDetailActivity::class.java, Intent().putExtra("id", "1")).setup().get()
        TestSupport.waitUntil { Kit.shown<android.view.View>(a, R.id.tv_plus) != null }
        click(a, R.id.tv_plus)
        // With no sizes, the plus view still takes the click, since click checks performClick
        // returned true, and the count stays 1.
        assertEquals("1", text(a, R.id.tv_count))
    }

    @Test
    fun payableAmountLessTheCouponValueCarriesNoRoundingTail() {
        TestSupport.login()
        // Express is set to 0 and the first size's price to 0.3, so the payable amount is only
        // price minus coupon.
        com.solvovia.www.mine.Server.table("goods")[0].asJsonObject.run {
            addProperty("express_amount", "0")
            getAsJsonArray("sizes")[0].asJsonObject.addProperty("price", "0.3")
        }
        val a = order("11", "1", couponNum = "0.1")
        // In double arithmetic 0.3 − 0.1 gives 0.19999999999999998. Both the shown text and
        // mOrderAmount must read exactly 0.2.
        assertEquals(listOf("0.2", "0.2"), listOf(text(a, R.id.tv_actual_amount), a.mOrderAmount))
    }
}
