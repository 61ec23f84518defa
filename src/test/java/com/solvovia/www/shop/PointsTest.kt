/*
 * Exercises the points shop, where goods are priced and paid in points. The tests cover the shop's
 * two lists, the detail screen's spec and quantity, and the order screen paid with points after an
 * SMS code. They also cover the points-short path leading to sign-in. The order helper builds
 * SubmitIntegralOrderActivity at count 1 and waits until its mobile and amount have loaded. Each
 * started activity is read with Kit.next, which removes it from the shadow's queue, so every start
 * is checked in the order it happened.
 */
package com.solvovia.www.shop

import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solvovia.www.R
import com.solvovia.www.TestSupport
import com.solvovia.www.shop.Kit.click
import com.solvovia.www.shop.Kit.next
import com.solvovia.www.shop.Kit.row
import com.solvovia.www.shop.Kit.text
import com.solvovia.www.shop.Kit.view
import com.solvovia.www.ui.home.activity.IntegralGoodsDetailActivity
import com.solvovia.www.ui.home.activity.SubmitIntegralOrderActivity
import com.solvovia.www.ui.meeting.activity.MeetingHotelReserveActivity
import com.solvovia.www.ui.mine.activity.AddressActivity
import com.solvovia.www.ui.mine.activity.IntegralShopActivity
import com.solvovia.www.ui.mine.activity.SignActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PointsTest {
    @Before
    fun setUp() = TestSupport.useBackend()

    /**
     * Each row is laid out through Kit.row before its name is read, so every row of the adapter
     * gets a view holder.
     */
    private fun RecyclerView.names() = (0 until adapter!!.itemCount).map { row(this, it).findViewById<TextView>(R.id.tv_name).text.toString() }

    private fun order(sizeId: String): SubmitIntegralOrderActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), SubmitIntegralOrderActivity::class.java)
            .putExtra("size_id", sizeId).putExtra("number", "1").putExtra("address_id", "")
            .putExtra("coupon_id", "").putExtra("coupon_num", "")
        val a = Robolectric.buildActivity(SubmitIntegralOrderActivity::class.java, intent).setup().get()
        // Both fields stay empty until the screen's loads return, so they mark the screen as
        // ready.
        TestSupport.waitUntil { a.mMobile != "" && a.mOrderAmount != "" }
        return a
    }

    @Test
    fun pointsShopListsGoodsAndDetailPricesSpecAndQuantityInPoints() {
        TestSupport.login()
        val shop = Robolectric.buildActivity(IntegralShopActivity::class.java).setup().get()
        val arrivals = shop.findViewById<RecyclerView>(R.id.rv_new_arrival_goods)
        val ranking = shop.findViewById<RecyclerView>(R.id.rv_sales_ranking_goods)
        TestSupport.waitUntil { arrivals.adapter?.itemCount == 3 && ranking.adapter?.itemCount == 3 }
        // The two lists hold the same three goods in a different order. Row 1 is goods "2" in new
        // arrivals but goods "1" in the sales ranking.
        assertEquals(listOf("帆布袋", "医学书签套装", "定制保温杯"), arrivals.names())
        assertEquals(listOf("医学书签套装", "定制保温杯", "帆布袋"), ranking.names())
        // Row clicks start IntegralGoodsDetailActivity with the goods id in the "id" extra,
        // checked right after each click.
        row(ranking, 1).performClick()
        next(shop).let { assertEquals(IntegralGoodsDetailActivity::class.java.name to "1", it.component!!.className to it.getStringExtra("id")) }
        row(arrivals, 1).performClick()
        val intent = next(shop)
        assertEquals(IntegralGoodsDetailActivity::class.java.name to "2", intent.component!!.className to intent.getStringExtra("id"))
        val a = Robolectric.buildActivity(IntegralGoodsDetailActivity::class.java, intent).setup().get()
        TestSupport.waitUntil { Kit.shown<android.view.View>(a, R.id.tv_plus) != null }
        // The spec dialog opens by itself after the load. It is closed by tapping its mask so the
        // page's own fields can be read, then opened again through the goods-size row.
        Kit.dismiss(a, R.id.rv_size)
        TestSupport.tap(a.findViewById(R.id.rl_discounts))
        TestSupport.tap(a.findViewById(R.id.rl_goods_size))
        // findViewById reads the page under the dialog. The text call below reads the reopened
        // dialog's views, which also show price 50.
        assertEquals(listOf("医学书签套装", "50", "已销量40件", "福建厦门 快递 10积分"),
            listOf(R.id.tv_goods_title, R.id.tv_price, R.id.tv_sale_num, R.id.tv_express_amount).map { a.findViewById<TextView>(it).text.toString() })
        assertEquals(listOf("积分", "50"), listOf(text(a, R.id.tv_type), text(a, R.id.tv_price)))
        click(a, R.id.tv_plus)
        // Plus raises the count to 2, so 2 × 50 = 100.0.
        assertEquals("100.0", text(a, R.id.tv_price))
        click(a, R.id.tv_submit)
        val started = next(a)
        assertEquals(SubmitIntegralOrderActivity::class.java.name, started.component!!.className)
        assertEquals(listOf("61", "2"), listOf(started.getStringExtra("size_id"), started.getStringExtra("number")))
    }

    @Test
    fun pointsOrderIsPaidWithPointsAfterSmsCode() {
        TestSupport.login()
        val a = order("61")
        // 50 points of goods plus 10 of express gives 60.0.
        assertEquals(listOf("医学书签套装", "50积分", "10积分", "60.0"),
            listOf(R.id.tv_goods_name, R.id.tv_total_amount, R.id.tv_express_amount, R.id.tv_actual_amount).map { text(a, it) })
        TestSupport.tap(view(a, R.id.rl_address))
        assertEquals(AddressActivity::class.java.name, next(a).component!!.className)
        TestSupport.tap(view(a, R.id.rl_discounts))
        // With no coupon for this member, the discounts row only shows a toast and opens no
        // picker.
        assertEquals("暂无可用优惠券", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        click(a, R.id.tv_submit)
        click(a, R.id.btn_pay)
        click(a, R.id.tv_getSms)
        TestSupport.waitUntil { TestSupport.backend.smsCode("13800000000") != null }
        view<EditText>(a, R.id.et_sms_code).setText(TestSupport.backend.smsCode("13800000000"))
        click(a, R.id.btn_affirm)
        val result = next(a)
        assertEquals(MeetingHotelReserveActivity::class.java.name, result.component!!.className)
        // The result page gets pay_type "1" and order_type "3" as string extras.
        assertEquals(listOf("1", "3"), listOf(result.getStringExtra("pay_type"), result.getStringExtra("order_type")))
        // Paying 60 leaves 240, so this member held 300 points before.
        assertEquals("240", Kit.points())
    }

    @Test
    fun notEnoughPointsLeadsToSignIn() {
        TestSupport.login("13800000001")
        // The first screen has no address and serves only to open AddressActivity. A second screen
        // is built after the address is added so it loads that default address.
        val none = order("61")
        TestSupport.tap(view(none, R.id.rl_address_null))
        assertEquals(AddressActivity::class.java.name, next(none).component!!.className)
        Kit.data("/settings/addAddressList", "consignee" to "李四", "gender" to "1", "phone" to "13800000001",
            "province" to "福建省", "city" to "厦门市", "district" to "湖里区", "address" to "1号", "is_default" to "1")
        val a = order("61")
        click(a, R.id.tv_submit)
        // This member's 10 points are short of the 60 the order costs, so submit shows this dialog
        // instead of the pay dialog.
        assertEquals("您的积分余额不足，是否前往获取积分?", text(a, R.id.tv_content))
        click(a, R.id.btn_affirm)
        assertEquals(SignActivity::class.java.name, next(a).component!!.className)
        // Nothing was paid, so the balance stays at 10.
        assertEquals("10", Kit.points())
    }

    @Test
    fun reopenedSpecDialogShowsOneSelectedSpecAndTheCountItSends() {
        TestSupport.login()
        val a = Robolectric.buildActivity(IntegralGoodsDetailActivity::class.java, Intent().putExtra("id", "1")).setup().get()
        // On points goods "1" the first spec shows price 200, and its name view is tv_size. After
        // closing and reopening, only the first spec is selected and the count is back to 1.
        assertEquals(listOf(true, false, "200", "1"), Kit.reopenSpecDialog(a, R.id.tv_size))
        click(a, R.id.tv_submit)
        val started = next(a)
        // Submit then sends that first spec, 51, at count 1.
        assertEquals(listOf("51", "1"), listOf(started.getStringExtra("size_id"), started.getStringExtra("number")))
    }
}
