/*
 * Robolectric tests drive a meeting application from the meeting's detail screen, against the
 * backend chosen in setUp: picking a package, filling in attendees, paying from the balance with
 * an SMS code, and reaching the result and order screens. Each test logs in first and then gets
 * the apply screen from applyScreen. Dialogs are reached through Meeting.top and follow-on screens
 * through Meeting.open and Meeting.next. The backend itself is read to confirm what was stored and
 * which code was issued.
 */
package com.solvovia.www.meeting

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solvovia.www.R
import com.solvovia.www.TestSupport
import com.solvovia.www.ui.meeting.activity.MeetingApplyActivity
import com.solvovia.www.ui.meeting.activity.MeetingHotelReserveActivity
import com.solvovia.www.ui.mine.activity.RechargeActivity
import com.solvovia.www.ui.mine.activity.order.MeetingOrderDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MeetingApplyTest {
    @Before
    fun setUp() = TestSupport.useBackend()

    /**
     * Opens meeting "1", taps apply and returns the apply screen once its two package rows and the
     * user's mobile have loaded. Waiting for both means clicks act on a filled form. Callers must
     * log in first, because a logged-out tap on apply goes to login instead.
     */
    private fun applyScreen(): MeetingApplyActivity {
        val detail = Meeting.detail("1", "1")
        detail.findViewById<View>(R.id.tv_apply).performClick()
        val apply = Meeting.open(detail, MeetingApplyActivity::class.java)
        TestSupport.waitUntil { Meeting.rows(apply.findViewById(R.id.rv_list)) == 2 && apply.mMobile.isNotEmpty() }
        return apply
    }

    @Test
    fun applyForTwoAttendeesPaysFromBalanceAndOpensTheApplication() {
        TestSupport.login()
        val apply = applyScreen()
        val packages = apply.findViewById<RecyclerView>(R.id.rv_list)
        val users = apply.findViewById<RecyclerView>(R.id.rv_user_list)
        // Each package row yields its name and then its price, so the two rows flatten to four
        // texts.
        assertEquals(listOf("标准参会", "200", "参会+晚宴", "350"), (0..1).flatMap { TestSupport.texts(Meeting.row(packages, it)) })
        // The first attendee row is prefilled from the logged-in user's profile.
        val me = Meeting.row(users, 0)
        assertEquals("张医生", me.findViewById<EditText>(R.id.et_user_name).text.toString())
        assertEquals("13800000000", me.findViewById<EditText>(R.id.et_phone).text.toString())
        assertEquals("厦门市第一医院", me.findViewById<EditText>(R.id.et_company_name).text.toString())

        // Choosing the 200 package and adding a second attendee gives a total of 200 × 2 = 400.
        Meeting.row(packages, 0).findViewById<View>(R.id.ll_meal).performClick()
        apply.findViewById<View>(R.id.tv_add).performClick()
        val other = Meeting.row(users, 1)
        other.findViewById<EditText>(R.id.et_user_name).setText("李护士")
        other.findViewById<EditText>(R.id.et_phone).setText("13900000000")
        assertEquals("400", apply.findViewById<TextView>(R.id.tv_amount).text.toString())

        apply.findViewById<View>(R.id.btn_submit).performClick()
        // Submitting opens a payment dialog that names the chosen package.
        assertEquals("标准参会", Meeting.top<TextView>(apply, R.id.tv_name).text.toString())
        Meeting.top<View>(apply, R.id.btn_pay).performClick()
        Meeting.top<View>(apply, R.id.tv_getSms).performClick()
        // The code is read from the backend once it has been issued for the account's mobile,
        // since no real SMS arrives.
        TestSupport.waitUntil { TestSupport.backend.smsCode("13800000000") != null }
        Meeting.top<EditText>(apply, R.id.et_sms_code).setText(TestSupport.backend.smsCode("13800000000"))
        Meeting.top<View>(apply, R.id.btn_affirm).performClick()

        val result = Meeting.open(apply, MeetingHotelReserveActivity::class.java)
        assertEquals("4", result.intent.getStringExtra("order_type"))
        assertEquals("支付成功", result.findViewById<TextView>(R.id.tv_msg).text.toString())
        assertTrue(apply.isFinishing)
        // The 400 charge leaves 100 in the balance.
        assertEquals(100.0, Meeting.coin(), 0.001)
        result.findViewById<View>(R.id.tv_btn).performClick()
        val order = Meeting.next(result)
        assertEquals(MeetingOrderDetailActivity::class.java.name, order.component!!.className)
        // Reads the stored application back from the backend to check that both attendees were
        // saved, in order.
        val people = Meeting.call("/Meeting/applyDetail", "param" to order.getStringExtra("order_id")!!)["data"]
            .asJsonObject["data"].asJsonObject["userData"].asJsonArray.map { it.asJsonObject["user_name"].asString }
        assertEquals(listOf("张医生", "李护士"), people)
    }

    @Test
    fun wrongSmsCodeKeepsTheCodeDialogForAnotherTry() {
        TestSupport.login()
        val apply = applyScreen()
        Meeting.row(apply.findViewById(R.id.rv_list), 0).findViewById<View>(R.id.ll_meal).performClick()
        apply.findViewById<View>(R.id.btn_submit).performClick()
        Meeting.top<View>(apply, R.id.btn_pay).performClick()
        Meeting.top<View>(apply, R.id.tv_getSms).performClick()
        TestSupport.waitUntil { TestSupport.backend.smsCode("13800000000") != null }
        val code = TestSupport.backend.smsCode("13800000000")!!
        // Chooses a code that always differs from the real one: "111111" when the real one is
        // "000000", otherwise "000000".
        Meeting.top<EditText>(apply, R.id.et_sms_code).setText(if (code == "000000") "111111" else "000000")
        Meeting.top<View>(apply, R.id.btn_affirm).performClick()
        TestSupport.waitUntil { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == "验证码错误" }
        // Advancing the main looper two seconds lets delayed work run, so the check below shows
        // the dialog outlasts it.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        val again = Meeting.top<EditText>(apply, R.id.et_sms_code)
        assertTrue(again.isShown)
        again.setText(code)
        Meeting.top<View>(apply, R.id.btn_affirm).performClick()
        assertEquals("支付成功", Meeting.open(apply, MeetingHotelReserveActivity::class.java).findViewById<TextView>(R.id.tv_msg).text.toString())
    }

    @Test
    fun missingPackageIsRefusedAndLowBalanceOffersRecharge() {
        TestSupport.login("13800000001")
        val apply = applyScreen()
        // With no package chosen, submit is refused by a toast.
        apply.findViewById<View>(R.id.btn_submit).performClick()
        assertEquals("请选择参会套餐", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        // This account's balance is below the 350 package, so submit shows the recharge prompt
        // instead of the payment dialog, and confirming it opens recharge.
        Meeting.row(apply.findViewById(R.id.rv_list), 1).findViewById<View>(R.id.ll_meal).performClick()
        apply.findViewById<View>(R.id.btn_submit).performClick()
        assertEquals("您的白鹭币余额不足 请前往充值后支付", Meeting.top<TextView>(apply, R.id.tv_content).text.toString())
        Meeting.top<View>(apply, R.id.btn_affirm).performClick()
        assertEquals(RechargeActivity::class.java.name, Meeting.next(apply).component!!.className)
    }
}
