/*
 * Robolectric tests book a hotel room for a meeting through the hotel screen reached from the
 * meeting detail, against the test backend and with a logged-in user. setUp also stores a balance
 * of 500, which the totals and refusals below are measured against. hotelScreen waits until both
 * room rows have loaded, and reserve fills the booking dialog for the first room, so a test calls
 * them in that order before paying. Success leads to the shared result screen and then a hotel
 * order detail; refusals show a toast or the recharge prompt.
 */
package com.solvovia.www.meeting

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.github.gzuliyujiang.calendarpicker.core.CalendarView
import com.solvovia.www.R
import com.solvovia.www.TestSupport
import com.solvovia.www.TestSupport.texts
import com.solvovia.www.ui.meeting.activity.MeetingHotelActivity
import com.solvovia.www.ui.meeting.activity.MeetingHotelReserveActivity
import com.solvovia.www.ui.mine.activity.RechargeActivity
import com.solvovia.www.ui.mine.activity.order.HotelOrderDetailActivity
import com.solvovia.www.utils.MMKVUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class MeetingHotelTest {
    @Before
    fun setUp() {
        TestSupport.useBackend()
        TestSupport.login()
        // The balance as the Mine tab stores it.
        MMKVUtil.putString("BAILUBI_AMOUNT", "500")
    }

    private fun hotelScreen(): MeetingHotelActivity {
        val detail = Meeting.detail("1", "1")
        detail.findViewById<View>(R.id.ll_hotel).performClick()
        val hotel = Meeting.open(detail, MeetingHotelActivity::class.java)
        // Opening the hotel screen closes the detail screen.
        assertTrue(detail.isFinishing)
        TestSupport.waitUntil { Meeting.rows(hotel.findViewById(R.id.rv_list)) == 2 }
        return hotel
    }

    private fun reserve(hotel: MeetingHotelActivity, rooms: String) {
        // Taps book on the first room (300, 5 left), then fills the dialog with the room count, 2
        // guests, a name and a mobile.
        Meeting.row(hotel.findViewById(R.id.rv_list), 0).findViewById<View>(R.id.btn_reserve_yes).performClick()
        Meeting.top<EditText>(hotel, R.id.et_room_count).setText(rooms)
        Meeting.top<EditText>(hotel, R.id.et_count).setText("2")
        Meeting.top<EditText>(hotel, R.id.et_name).setText("张医生")
        Meeting.top<EditText>(hotel, R.id.et_mobile).setText("13800000000")
    }

    @Test
    fun hotelShowsItsDetailAndBooksARoomPaidFromBalance() {
        val hotel = hotelScreen()
        assertEquals("海景大酒店", hotel.findViewById<TextView>(R.id.tv_hotel_name).text.toString())
        assertEquals("厦门市思明区会展路1号", hotel.findViewById<TextView>(R.id.tv_addres).text.toString())
        assertEquals(listOf("近会场", "含早"), texts(hotel.findViewById<View>(R.id.rg_tag)))
        assertEquals(2, hotel.findViewById<com.youth.banner.Banner<*, *>>(R.id.banner).realCount)
        assertEquals(listOf("大床房", "还剩5间", "30平米 含早", "300", "预订"), texts(Meeting.row(hotel.findViewById(R.id.rv_list), 0)))
        hotel.findViewById<View>(R.id.ll_notice).performClick()
        assertEquals("入住需出示身份证，14点后入住", Meeting.top<TextView>(hotel, R.id.tv_content).text.toString())
        Meeting.top<View>(hotel, R.id.btn_affirm).performClick()

        // The map chooser routes to the hotel in the chosen map app.
        val maps = ComponentName("com.autonavi.minimap", "com.autonavi.map.activity.NewMapActivity")
        // Registering an activity that handles ACTION_VIEW for the amapuri scheme gives the
        // chooser's map option an app to resolve to.
        shadowOf(RuntimeEnvironment.getApplication().packageManager).apply {
            addActivityIfNotPresent(maps)
            addIntentFilterForActivity(maps, IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("amapuri") })
        }
        hotel.findViewById<View>(R.id.iv_local).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_gaode).performClick()
        // The started intent carries the hotel's coordinates as the route destination.
        assertTrue(Meeting.next(hotel).dataString!!.contains("dlat=24.47&dlon=118.18"))

        reserve(hotel, "1")
        // One room on the default dates costs 300.0, the room's price.
        assertEquals("300.0", Meeting.top<TextView>(hotel, R.id.tv_amount).text.toString())
        Meeting.top<View>(hotel, R.id.btn_pay).performClick()
        assertEquals("确认预定将完成白鹭币支付？", Meeting.top<TextView>(hotel, R.id.tv_content).text.toString())
        // Confirming pays from the balance. The result screen gets order type "5" (the meeting
        // flow passes "4"), and the balance drops from 500 to 200.
        Meeting.top<View>(hotel, R.id.btn_affirm).performClick()

        val result = Meeting.open(hotel, MeetingHotelReserveActivity::class.java)
        assertEquals("5", result.intent.getStringExtra("order_type"))
        assertEquals("支付成功", result.findViewById<TextView>(R.id.tv_msg).text.toString())
        assertTrue(hotel.isFinishing)
        assertEquals(200.0, Meeting.coin(), 0.001)
        result.findViewById<View>(R.id.tv_btn).performClick()
        val order = Meeting.next(result)
        assertEquals(HotelOrderDetailActivity::class.java.name, order.component!!.className)
        // The booked order is read back from the backend by type and id to check its room name.
        val booked = Meeting.call("/user/orderDetail", "type" to "5", "order_id" to order.getStringExtra("order_id")!!)
        assertEquals("大床房", booked["data"].asJsonObject["hotel"].asJsonObject["room_name"].asString)
    }

    @Test
    fun calendarRangeSetsNightsTotalCountsThemAndOverBalanceOffersRecharge() {
        val hotel = hotelScreen()
        hotel.findViewById<View>(R.id.ll_date).performClick()
        val days = Meeting.top<CalendarView>(hotel, R.id.calendar_picker_body_vertical).getChildAt(0) as RecyclerView
        // The calendar starts five days back, under its weekday.
        val first = Calendar.getInstance().apply { add(Calendar.DATE, -5) }
        // The cell for five days back sits in its weekday column, counted from Sunday = 0, and
        // today is five cells later. For example, if that day is a Tuesday, DAY_OF_WEEK 3 − SUNDAY
        // 1 + 5 = 7.
        val today = first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY + 5
        Meeting.row(days, today + 1).performClick()
        Meeting.row(days, today + 3).performClick()
        // Picking the day after today and three days after today gives two nights, and the start
        // cell takes the theme color.
        assertEquals("共2晚", hotel.findViewById<TextView>(R.id.tv_date_count).text.toString())
        assertEquals(ContextCompat.getColor(hotel, R.color.common_theme_color),
            (Meeting.row(days, today + 1).background as ColorDrawable).color)

        // Six rooms exceed the five left, so pay is refused by a toast.
        reserve(hotel, "6")
        Meeting.top<View>(hotel, R.id.btn_pay).performClick()
        assertEquals("超过最大可预定房间数量!", ShadowToast.getTextOfLatestToast())
        Meeting.top<EditText>(hotel, R.id.et_room_count).setText("2")
        // Two rooms for two nights cost 2 × 2 × 300 = 1200.0. That is above the 500 balance, so
        // pay shows the recharge prompt.
        assertEquals("1200.0", Meeting.top<TextView>(hotel, R.id.tv_amount).text.toString())
        Meeting.top<View>(hotel, R.id.btn_pay).performClick()
        assertEquals("您的白鹭币余额不足 请前往充值后支付", Meeting.top<TextView>(hotel, R.id.tv_content).text.toString())
        Meeting.top<View>(hotel, R.id.btn_affirm).performClick()
        assertEquals(RechargeActivity::class.java.name, Meeting.next(hotel).component!!.className)
        // The refused booking leaves the balance at 500.
        assertEquals(500.0, Meeting.coin(), 0.001)
    }
}
