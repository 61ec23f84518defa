/*
 * Covers daily sign-in, task rewards, the points records list and its empty view, both from
 * SignActivity and from the quick sign-in on the mine tab. Tests log in and sometimes call an
 * endpoint through Kit.data to put the account in a known state first. They then build a screen
 * and wait for its labels to reach the expected text. Toasts are read through ShadowToast, so each
 * check sees only the latest one.
 */
package com.solvovia.www.shop

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solvovia.www.R
import com.solvovia.www.TestSupport
import com.solvovia.www.shop.Kit.next
import com.solvovia.www.shop.Kit.row
import com.solvovia.www.ui.MainActivity
import com.solvovia.www.ui.MineFragment
import com.solvovia.www.ui.home.activity.ArticleListActivity
import com.solvovia.www.ui.home.activity.IntegralGoodsDetailActivity
import com.solvovia.www.ui.mine.activity.MyIntegralActivity
import com.solvovia.www.ui.mine.activity.SignActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SignTest {
    @Before
    fun setUp() = TestSupport.useBackend()

    private fun SignActivity.text(id: Int) = findViewById<TextView>(id).text.toString()
    /**
     * Gives an empty string when no toast has shown yet, so startsWith and equality checks never
     * meet null.
     */
    private fun toast() = ShadowToast.getTextOfLatestToast()?.toString() ?: ""

    @Test
    fun signsOnceReceivesATaskRewardAndJumps() {
        TestSupport.login()
        Kit.data("/index/index") // looking at the home page completes the first task
        val a = Robolectric.buildActivity(SignActivity::class.java).setup().get()
        // Waiting for this button text makes sure the sign state has loaded before anything is
        // read.
        TestSupport.waitUntil { a.text(R.id.tv_sign) == "立即签到" }
        assertEquals("300", a.text(R.id.tv_user_integral))
        // The seven days of the week fit the row.
        val week = a.findViewById<RecyclerView>(R.id.rv_integral_register)
        // Seven children means every day was laid out, and the last child's right edge within the
        // width shows that none spills past the row.
        TestSupport.waitUntil { week.childCount == 7 && week.getChildAt(6).right <= week.width }
        a.findViewById<View>(R.id.tv_sign).performClick()
        TestSupport.waitUntil { a.text(R.id.tv_sign) == "已签到1天,已签到" }
        assertTrue(toast(), toast().startsWith("签到成功"))
        val tasks = a.findViewById<RecyclerView>(R.id.rv_integral_task)
        // The reward is checked against the points after signing, because the sign-in itself has
        // already changed the total.
        val signed = a.text(R.id.tv_user_integral)
        // Task row 0 is the task completed by the /index/index call above, so its get button can
        // be claimed.
        row(tasks, 0).findViewById<View>(R.id.btn_get).performClick()
        TestSupport.waitUntil { toast() == "领取成功，获得5积分" }
        // For example, if signed is "310" the label must become "315".
        TestSupport.waitUntil { a.text(R.id.tv_user_integral) == (signed.toInt() + 5).toString() }
        assertEquals(View.VISIBLE, row(tasks, 0).findViewById<View>(R.id.btn_complete).visibility)
        // Row 2 still has a to-complete button, and it opens the article list.
        row(tasks, 2).findViewById<View>(R.id.btn_to_complete).performClick()
        assertEquals(ArticleListActivity::class.java.name, next(a).component!!.className)
        row(a.findViewById(R.id.rv_integral_list), 0).performClick()
        assertEquals(IntegralGoodsDetailActivity::class.java.name, next(a).component!!.className)
    }

    @Test
    fun minesQuickSignInSignsOnceAndRefusesASecondTry() {
        TestSupport.login()
        // Passes MineFragment as the fragmentClass extra, and the mine tab's sign views are then
        // read from the main screen.
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("fragmentClass", MineFragment::class.java)
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        // A lambda, so each wait reads the label afresh.
        val label = { main.findViewById<TextView>(R.id.tv_is_sign).text.toString() }
        // Waits for both the sign label and the points, so the tap happens only after the mine
        // data has loaded.
        TestSupport.waitUntil { label() == "签到" && main.findViewById<TextView>(R.id.tv_integral).text.toString() == "300" }
        TestSupport.tap(main.findViewById(R.id.sll_sign_in))
        TestSupport.waitUntil { label() == "已签到" }
        assertTrue(toast(), toast().startsWith("签到成功"))
        // A second tap on the same day must be refused with a toast and not sign in again.
        TestSupport.tap(main.findViewById(R.id.sll_sign_in))
        assertEquals("今日已签到过了!", toast())
    }

    @Test
    fun pointsRecordsListWhatWasEarned() {
        TestSupport.login()
        // Signing in through the backend first gives the records list exactly one entry.
        Kit.data("/IntegralTask/signIn")
        val sign = Robolectric.buildActivity(SignActivity::class.java).setup().get()
        sign.findViewById<View>(R.id.tv_integral_record).performClick()
        // The records screen is built from the intent the sign screen started.
        val a = Robolectric.buildActivity(MyIntegralActivity::class.java, next(sign)).setup().get()
        val list = a.findViewById<RecyclerView>(R.id.rv_list)
        TestSupport.waitUntil { list.adapter?.itemCount == 1 }
        val first = row(list, 0)
        assertEquals("每日签到", first.findViewById<TextView>(R.id.tv_task_name).text.toString())
        // Earned points are shown with a leading plus sign.
        assertTrue(first.findViewById<TextView>(R.id.tv_add).text.startsWith("+"))
    }

    @Test
    fun aMemberWithNoPointsRecordsSeesTheEmptyView() {
        // This member has no points records.
        TestSupport.login("13800000002")
        val a = Robolectric.buildActivity(MyIntegralActivity::class.java).setup().get()
        // There is no row count to wait for when the list stays empty, so settle() just lets the
        // reply arrive.
        TestSupport.settle()
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.view_null_data).visibility)
    }
}
