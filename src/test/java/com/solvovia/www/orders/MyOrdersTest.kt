/*
 * Checks the member's order list screen against the backend that TestSupport.useBackend selects,
 * logging in before each test so every HTTP call and screen acts as the same member. Orders are
 * placed and paid through Orders' helpers before MyOrderActivity is built, so each pager tab can
 * list them on its first load. For each tab the test waits for the rows, taps the tab title and
 * then a row, and reads the activity the Robolectric shadow recorded as started. The second test
 * covers a list longer than ten rows and a tab with no orders.
 */
package com.solvovia.www.orders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.solvovia.www.R
import com.solvovia.www.TestSupport
import com.solvovia.www.ui.mine.activity.MyOrderActivity
import com.solvovia.www.ui.mine.activity.order.GoodsOrderDetailActivity
import com.solvovia.www.ui.mine.activity.order.HotelOrderDetailActivity
import com.solvovia.www.ui.mine.activity.order.IntegralGoodsOrderDetailActivity
import com.solvovia.www.ui.mine.activity.order.MeetingOrderDetailActivity
import com.solvovia.www.ui.mine.activity.order.VideoOrderDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MyOrdersTest {
    @Before
    fun setUp() {
        TestSupport.useBackend()
        TestSupport.login()
    }

    @Test
    fun eachOfTheFiveTabsListsTheMembersOrdersAndOpensTheirDetail() {
        // Index k of ids lines up with tab k + 1 in kinds. Goods order "1" and points order "2"
        // are used as they stand for this member, while the other three kinds are created here
        // before the activity exists.
        val ids = listOf(Orders.video(), "1", "2", Orders.meeting(), Orders.hotel())
        val activity = Robolectric.buildActivity(MyOrderActivity::class.java).setup().get()
        val kinds = listOf(
            "心衰的药物治疗" to VideoOrderDetailActivity::class.java, "医用听诊器" to GoodsOrderDetailActivity::class.java,
            "医学书签套装" to IntegralGoodsOrderDetailActivity::class.java, "基层医疗论坛" to MeetingOrderDetailActivity::class.java,
            "会展宾馆" to HotelOrderDetailActivity::class.java
        )
        // The fragment's "param1" is one-based and the title index is zero-based. For example, k =
        // 3 gives fragment "4", title 3, MeetingOrderDetailActivity and ids[3].
        kinds.forEachIndexed { k, (name, detail) ->
            val rv = Orders.rows(Orders.tab(activity, "${k + 1}").requireView().findViewById<RecyclerView>(R.id.rv_list))
            // Exactly one row per tab, so each kind holds only the order listed above for this
            // member.
            assertEquals(1, rv.adapter!!.itemCount)
            assertTrue(TestSupport.texts(Orders.row(rv)).contains(name))
            // The title is tapped before the row so the pager shows that tab, as a user would do
            // before tapping its row.
            TestSupport.tap(Orders.title(activity.findViewById(R.id.mi_tab), k))
            TestSupport.tap(Orders.row(rv).findViewById(R.id.view_item))
            // nextStartedActivity removes the intent it returns, so each pass of the loop sees
            // only the start caused by its own tap.
            val next = shadowOf(activity).nextStartedActivity
            assertEquals(detail.name, next.component!!.className)
            // The extra's key is not fixed here; any extra whose value equals the order id passes.
            assertTrue(next.extras!!.keySet().any { next.extras!!.get(it) == ids[k] })
        }
    }

    @Test
    fun moreThanTenOrdersAllShowAndAKindWithoutOrdersShowsTheEmptyView() {
        // Eleven unpaid sign-ups to meeting 4, one more than ten, so the list must show rows past
        // a first ten.
        repeat(11) {
            Orders.call("/Meeting/meetingApply", "activity_id" to "4", "user_data" to """[{"userName":"李四","mobile":"13800000000"}]""")
        }
        val activity = Robolectric.buildActivity(MyOrderActivity::class.java).setup().get()
        val rv = Orders.rows(Orders.tab(activity, "4").requireView().findViewById<RecyclerView>(R.id.rv_list))
        assertEquals(11, rv.adapter!!.itemCount)
        TestSupport.tap(Orders.title(activity.findViewById(R.id.mi_tab), 3))
        // Row 10 is the eleventh and last row; Orders.rows laid the list out with unbounded height
        // so that row has a view holder.
        TestSupport.tap(Orders.row(rv, 10).findViewById(R.id.view_item))
        assertEquals(MeetingOrderDetailActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // No video order is made in this test, so tab "1" ends on its empty view once its load
        // returns.
        val empty = Orders.tab(activity, "1").requireView().findViewById<View>(R.id.view_null_data)
        TestSupport.waitUntil { empty.visibility == View.VISIBLE }
    }
}
