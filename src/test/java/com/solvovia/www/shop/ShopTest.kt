/*
 * Drives the shop screens against the test backend and checks what the lists show, which goods
 * each tap opens, and how search and paging fill the lists. Each test builds an activity and waits
 * with TestSupport.waitUntil until the adapters reach the expected counts. It then reads rows
 * through Kit.row and the next started intent through Kit.next. Two tests add rows to the
 * backend's goods table before acting, so the list sizes depend on that table at the time of each
 * request.
 */
package com.solvovia.www.shop

import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solvovia.www.R
import com.solvovia.www.TestSupport
import com.solvovia.www.adapter.ImageAdapter
import com.solvovia.www.shop.Kit.next
import com.solvovia.www.shop.Kit.row
import com.solvovia.www.ui.home.activity.GoodsDetailActivity
import com.solvovia.www.ui.mine.activity.MoreNewShopActivity
import com.solvovia.www.ui.mine.activity.YixinShopActivity
import com.youth.banner.Banner
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ShopTest {
    @Before
    fun setUp() = TestSupport.useBackend()

    /**
     * Reads the text view with the given id at every adapter position, in order, and gives an
     * empty list for an empty adapter. The !! fails if no adapter is set yet, so call it only
     * after a wait has seen one.
     */
    private fun RecyclerView.names(id: Int) = (0 until adapter!!.itemCount).map { row(this, it).findViewById<TextView>(id).text.toString() }

    @Test
    fun shopShowsBannerNewArrivalsAndRankingSearchesAndOpensGoods() {
        TestSupport.login()
        // setup() runs create, start and resume, so the requests start here and the wait below
        // covers their replies.
        val a = Robolectric.buildActivity(YixinShopActivity::class.java).setup().get()
        val ranking = a.findViewById<RecyclerView>(R.id.rv_sales_ranking_goods)
        val arrivals = a.findViewById<RecyclerView>(R.id.rv_new_arrival_goods)
        // Both lists fill asynchronously, and waiting for three rows in each keeps the assertions
        // off half-filled adapters.
        TestSupport.waitUntil { ranking.adapter?.itemCount == 3 && arrivals.adapter?.itemCount == 3 }
        assertEquals(listOf("电子血压计", "医用听诊器", "医学笔记本"), ranking.names(R.id.tv_title))
        assertEquals("149", row(ranking, 0).findViewById<TextView>(R.id.tv_price).text.toString())
        // The banner routes by its jump: goods 1.
        val banner = a.findViewById<Banner<String, ImageAdapter>>(R.id.banner)
        // The banner's ViewPager2 holds a RecyclerView as its first child, and clicking the row at
        // the current item acts like a tap on the picture shown.
        row(banner.viewPager2.getChildAt(0) as RecyclerView, banner.viewPager2.currentItem).performClick()
        assertEquals("1", next(a).getStringExtra("id"))
        row(ranking, 0).performClick()
        val goods = next(a)
        // The pair checks the target screen and the goods id in one assertion: ranking row 0 is
        // goods 2.
        assertEquals(GoodsDetailActivity::class.java.name to "2", goods.component!!.className to goods.getStringExtra("id"))
        // Ten more blood-pressure goods, selling best: the search fills a page of ten, the next page holds 电子血压计.
        val goodsRows = com.solvovia.www.mine.Server.table("goods")
        // Each copy of goodsRows[1] gets a new id from 201 to 210, a unique name and sales of 100.
        // deepCopy keeps these edits off the row being copied.
        for (k in 1..10) goodsRows.add(goodsRows[1].deepCopy().apply { asJsonObject.addProperty("id", 200 + k); asJsonObject.addProperty("goods_name", "血压计$k"); asJsonObject.addProperty("sales", 100) })
        val search = a.findViewById<EditText>(R.id.et_search)
        search.setText("血压")
        // Sending IME_ACTION_SEARCH to the field acts like pressing search on the keyboard.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // Eleven matches fill arrivals, while ranking shows a first page of 10, so one match is
        // left for the next page.
        TestSupport.waitUntil { arrivals.adapter?.itemCount == 11 && ranking.adapter?.itemCount == 10 }
        // Calls the load-more handler directly with the refresh layout instead of scrolling.
        a.onLoadMore(a.findViewById(R.id.rl_refresh))
        TestSupport.waitUntil { ranking.adapter!!.itemCount > 10 }
        // drop(10) keeps only the rows past the first page, which must be exactly the one goods
        // that was there before.
        assertEquals(listOf("电子血压计"), ranking.names(R.id.tv_title).drop(10))
    }

    @Test
    fun moreListShowsNewestGoodsAndLoadingPastTheEndAddsNothing() {
        val shop = Robolectric.buildActivity(YixinShopActivity::class.java).setup().get()
        // Opening the more list through the shop's link gives MoreNewShopActivity the intent the
        // shop itself builds.
        shop.findViewById<android.view.View>(R.id.ll_more_new_arrival).performClick()
        val intent = next(shop)
        val a = Robolectric.buildActivity(MoreNewShopActivity::class.java, intent).setup().get()
        val grid = a.findViewById<RecyclerView>(R.id.rv_sales_ranking_goods)
        TestSupport.waitUntil { grid.adapter?.itemCount == 3 }
        // This list orders the same three goods differently from the ranking list.
        assertEquals(listOf("医学笔记本", "电子血压计", "医用听诊器"), grid.names(R.id.tv_com_name))
        a.onLoadMore(a.findViewById(R.id.rl_refresh))
        // With three goods there is no second page and no count change to wait for, so
        // settle(1500) lets any reply land before counting.
        TestSupport.settle(1500)
        assertEquals(3, grid.adapter!!.itemCount)
        row(grid, 0).performClick()
        assertEquals("3", next(a).getStringExtra("id"))
    }

    @Test
    fun scrollingToTheEndOfTheMoreListLoadsTheNextPage() {
        val goods = com.solvovia.www.mine.Server.table("goods")
        // Ten copies of goods[0] with ids 101 to 110 make 13 goods: a first page of 10 and three
        // left for the next.
        for (k in 101..110) goods.add(goods[0].deepCopy().apply { asJsonObject.addProperty("id", k) })
        val a = Robolectric.buildActivity(MoreNewShopActivity::class.java).setup().get()
        val grid = a.findViewById<RecyclerView>(R.id.rv_sales_ranking_goods)
        TestSupport.waitUntil { grid.adapter?.itemCount == 10 }
        // A first try at the next page fails (a row the server can't list); once mended, scrolling on brings that page.
        val broken = com.google.gson.JsonObject().also { goods.add(it) }
        a.onLoadMore(a.findViewById(R.id.rl_refresh))
        // The failed request shows a toast, and waiting for any toast marks that the attempt has
        // finished.
        TestSupport.waitUntil { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null }
        // Removing the empty row lets the next page request succeed.
        goods.remove(broken)
        // Each try swipes up once and checks again, and the count reaches 13 when the remaining
        // three arrive.
        TestSupport.waitUntil { TestSupport.swipeUp(grid); grid.adapter?.itemCount == 13 }
        // Row 12 is the last row of the second page.
        TestSupport.tap(row(grid, 12))
        assertEquals(GoodsDetailActivity::class.java.name, next(a).component!!.className)
    }
}
