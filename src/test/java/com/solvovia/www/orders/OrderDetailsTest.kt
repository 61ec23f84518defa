/*
 * Opens each order detail activity with an "order_id" extra, waits for the fields that fill after
 * the backend answers, and checks them along with the actions on that screen. Goods and points
 * orders copy their express number to the clipboard and confirm receipt through a dialog. The
 * order's status is then read back from /user/orderDetail. Course, meeting and hotel orders are
 * created and paid through Orders first. The service dialog on the course screen reads its phone
 * number and hours from MMKV. A member who opens another member's order gets a refusal toast and
 * an empty screen.
 */
package com.solvovia.www.orders

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solvovia.www.R
import com.solvovia.www.TestSupport
import com.solvovia.www.ui.mine.activity.order.GoodsOrderDetailActivity
import com.solvovia.www.ui.mine.activity.order.HotelOrderDetailActivity
import com.solvovia.www.ui.mine.activity.order.IntegralGoodsOrderDetailActivity
import com.solvovia.www.ui.mine.activity.order.MeetingOrderDetailActivity
import com.solvovia.www.ui.mine.activity.order.VideoOrderDetailActivity
import com.solvovia.www.utils.MMKVUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class OrderDetailsTest {
    @Before
    fun setUp() = TestSupport.useBackend()

    /**
     * setup() takes the activity through create, start and resume, so the detail load has begun
     * when this returns.
     */
    private fun <A : Activity> open(type: Class<A>, id: String): A =
        Robolectric.buildActivity(type, Intent(RuntimeEnvironment.getApplication(), type).putExtra("order_id", id)).setup().get()

    /**
     * find searches the whole decor view, so this also reads views inside dialogs. The !! fails
     * the test when the id is not on screen.
     */
    private fun Activity.text(id: Int) = find<TextView>(id)!!.text.toString()

    @Test
    fun goodsAndPointsDetailsShowTheOrderCopyTheExpressNumberAndConfirmReceipt() {
        TestSupport.login()
        // Quad is a data class, so each entry destructures into activity type, order id, item name
        // and express number.
        for ((type, id, name, express) in listOf(
            Quad(GoodsOrderDetailActivity::class.java, "1", "医用听诊器", "SF1000000001"),
            Quad(IntegralGoodsOrderDetailActivity::class.java, "2", "医学书签套装", "ZT2000000002")
        )) {
            val a = open(type, id)
            // Fields are filled only after the asynchronous load, so the name is awaited before
            // the other checks.
            TestSupport.waitUntil { a.text(R.id.tv_goods_name) == name }
            assertEquals("福建省厦门市思明区湖滨南路100号", a.text(R.id.tv_address))
            assertEquals("张三", a.text(R.id.tv_consignee))
            assertEquals(express, a.text(R.id.tv_order_sn))
            // Neither order used a coupon, and the amount is shown as a decimal.
            assertEquals("0.0", a.text(R.id.tv_coupon_amount))
            a.find<View>(R.id.tv_clip)!!.performClick()
            val clip = RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            assertEquals(express, clip.primaryClip!!.getItemAt(0).text.toString())
            assertEquals("已复制订单快递单号到剪贴板", ShadowToast.getTextOfLatestToast())

            val take = a.find<View>(R.id.ll_take_goods)!!
            assertEquals(View.VISIBLE, take.visibility)
            take.performClick()
            // The confirm dialog shows on a later pass of the main looper, so the test waits until
            // its button has a listener before clicking it.
            TestSupport.waitUntil { a.find<View>(R.id.btn_affirm)?.hasOnClickListeners() == true }
            a.find<View>(R.id.btn_affirm)!!.performClick()
            TestSupport.waitUntil { ShadowToast.getTextOfLatestToast() == "确认收货成功" }
            // Once receipt is confirmed, the take-goods row hides itself.
            TestSupport.waitUntil { take.visibility == View.GONE }
            val kind = if (id == "1") "goods" else "integral"
            // The type and data key follow the order kind. Id "1" maps to type "2" and key
            // "goods", and id "2" maps to type "3" and key "integral". Status 3 is the value after
            // receipt is confirmed.
            assertEquals(3, Orders.call("/user/orderDetail", "type" to if (id == "1") "2" else "3", "order_id" to id)[kind].asJsonObject["status"].asInt)
        }
    }

    @Test
    fun courseMeetingAndHotelDetailsShowTheirOrderAndTheServiceDialogDials() {
        TestSupport.login()
        // Both values are stored before the course screen opens, because the service dialog shows
        // them and dials this number.
        MMKVUtil.putString("MOBILE", "0592-5550000")
        MMKVUtil.putString("WORK_TIME", "周一至周五 9:00-18:00")
        val course = open(VideoOrderDetailActivity::class.java, Orders.video())
        TestSupport.waitUntil { course.text(R.id.tv_course_name) == "心衰的药物治疗" }
        // Only the coin suffix and the "SN" prefix are checked, so the amount and serial number
        // themselves are not tied to fixed values.
        assertTrue(course.text(R.id.tv_actual_amount).endsWith("白鹭币"))
        assertTrue(course.text(R.id.tv_order_sn).startsWith("SN"))
        course.find<View>(R.id.iv_service)!!.performClick()
        TestSupport.waitUntil { course.find<View>(R.id.tv_call)?.hasOnClickListeners() == true }
        assertEquals("周一至周五 9:00-18:00", course.text(R.id.tv_work_time))
        // tv_call opens a confirm dialog, and only its btn_affirm starts the ACTION_DIAL intent
        // with a tel: URI built from the stored number.
        course.find<View>(R.id.tv_call)!!.performClick()
        TestSupport.waitUntil { course.find<View>(R.id.btn_affirm)?.hasOnClickListeners() == true }
        course.find<View>(R.id.btn_affirm)!!.performClick()
        val dial = shadowOf(course).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:0592-5550000", dial.data.toString())

        val meeting = open(MeetingOrderDetailActivity::class.java, Orders.meeting())
        TestSupport.waitUntil { meeting.text(R.id.tv_meeting_name) == "基层医疗论坛" }
        assertEquals("标准参会", meeting.text(R.id.tv_activity_name))
        // Row 0 of the attendee list shows the name and mobile sent in Orders.meeting's user_data.
        val people = Orders.rows(meeting.find<RecyclerView>(R.id.rv_list)!!)
        assertTrue(TestSupport.texts(Orders.row(people)).containsAll(listOf("张三", "13800000000")))

        val hotel = open(HotelOrderDetailActivity::class.java, Orders.hotel())
        TestSupport.waitUntil { hotel.text(R.id.tv_hotel_name) == "会展宾馆" }
        assertEquals("标准间", hotel.text(R.id.tv_room_name))
        assertEquals("2030-09-14", hotel.text(R.id.tv_start_date))
        hotel.find<View>(R.id.tv_notice)!!.performClick()
        // The notice dialog is not yet present when the wait starts, hence the safe calls on
        // find's result.
        TestSupport.waitUntil { hotel.find<TextView>(R.id.tv_content)?.text?.toString() == "12点前退房" }
    }

    @Test
    fun anotherMembersOrderIsRefused() {
        // This member does not own goods order "1", which belongs to the member of the default
        // login.
        TestSupport.login("13800000001")
        val a = open(GoodsOrderDetailActivity::class.java, "1")
        TestSupport.waitUntil { ShadowToast.getTextOfLatestToast() == "订单不存在" }
        // Nothing from the refused order reaches the screen, and the receipt row stays hidden.
        assertEquals("", a.text(R.id.tv_goods_name))
        assertEquals(View.GONE, a.find<View>(R.id.ll_take_goods)!!.visibility)
    }

    /**
     * Quad lets the loop in the goods and points test destructure four values per entry.
     */
    private data class Quad<A, B, C, D>(val a: A, val b: B, val c: C, val d: D)
}
