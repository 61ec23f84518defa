/*
 * Checks the document library and the association screens against the test backend. open builds an
 * activity from an Intent and waits for a given text, so the data has loaded before tap clicks a
 * child view inside a list row. The next screen is read from the Intent the shadow recorded and
 * built from it. The last two tests empty the backend's data and expect each list's empty view.
 */
package com.solvovia.www.home

import android.app.Activity
import android.content.Intent
import android.view.View
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import com.solvovia.www.R
import com.solvovia.www.TestSupport
import com.solvovia.www.ui.home.activity.AssociationDetailActivity
import com.solvovia.www.ui.home.activity.AssociationListActivity
import com.solvovia.www.ui.home.activity.DocumentArticleActivity
import com.solvovia.www.ui.home.activity.DocumentDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DocumentsAssociationsTest {
    @Before
    fun setUp() = TestSupport.useBackend()

    /**
     * Waiting for a known text means the request has returned and the lists are bound before any
     * row is tapped.
     */
    private fun <T : Activity> open(cls: Class<T>, intent: Intent, shows: String): T {
        val a = Robolectric.buildActivity(cls, intent).setup().get()
        TestSupport.waitUntil { shows in TestSupport.texts(a) }
        return a
    }

    /**
     * findViewHolderForAdapterPosition returns null for a row that is not laid out, so the !!
     * fails the test at once instead of clicking nothing.
     */
    private fun tap(a: Activity, list: Int, i: Int, click: Int) =
        a.findViewById<RecyclerView>(list)!!.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<View>(click)!!.performClick()

    @Test
    fun documentLibraryByCategoryOpensDetail() {
        val app = RuntimeEnvironment.getApplication()
        val lib = open(DocumentArticleActivity::class.java, Intent(app, DocumentArticleActivity::class.java), "慢性心衰诊疗指南")
        // Choosing the second category in rv_left reloads rv_right with that category's documents,
        // which is what the next wait checks.
        tap(lib, R.id.rv_left, 1, R.id.tv_name)
        TestSupport.waitUntil { "高血压基层管理专家共识" in TestSupport.texts(lib) }
        tap(lib, R.id.rv_right, 0, R.id.view_item)
        val next = shadowOf(lib).nextStartedActivity
        // The detail Intent carries the document id as the string extra "id"; the WebView below
        // must load the page ending with that same id.
        assertEquals("3", next.getStringExtra("id"))
        val detail = open(DocumentDetailActivity::class.java, next, "高血压联盟")
        assertTrue(shadowOf(detail.findViewById<WebView>(R.id.wv_detail)!!).lastLoadedUrl.endsWith("/h5/document/3"))
    }

    @Test
    fun associationListDetailIntroductionAndNews() {
        val app = RuntimeEnvironment.getApplication()
        val list = open(AssociationListActivity::class.java, Intent(app, AssociationListActivity::class.java), "全科医学会")
        tap(list, R.id.rv_list, 0, R.id.view_item)
        val next = shadowOf(list).nextStartedActivity
        assertEquals("1", next.getStringExtra("id"))
        val detail = open(AssociationDetailActivity::class.java, next, "心血管医师协会")
        // Both tab titles are present. The wait below shows the news tab holds this association's
        // item and not the home feed's article.
        assertTrue(TestSupport.texts(detail).containsAll(listOf("资讯", "视频")))
        TestSupport.waitUntil { "专访：基层医疗的十年" in TestSupport.texts(detail) }
        assertTrue("高血压用药要点" !in TestSupport.texts(detail))
        // sll_introduce opens a web screen and passes the page URL and the title as extras.
        detail.findViewById<View>(R.id.sll_introduce)!!.performClick()
        shadowOf(detail).nextStartedActivity.let {
            assertTrue(it.getStringExtra("url")!!.endsWith("/h5/association/1"))
            assertEquals("协会介绍", it.getStringExtra("title"))
        }
    }

    @Test
    fun associationsAnsweredWithNoDataShowTheEmptyView() {
        // The server returned here is stopped with stop(0) once the empty view has shown.
        val server = com.solvovia.www.mine.Server.noData()
        val app = RuntimeEnvironment.getApplication()
        val list = Robolectric.buildActivity(AssociationListActivity::class.java, Intent(app, AssociationListActivity::class.java)).setup().get()
        TestSupport.waitUntil { list.findViewById<View>(R.id.view_null_data)!!.isShown }
        server.stop(0)
    }

    @Test
    fun documentLibraryWithNoCategoriesShowsItsEmptyView() {
        // Removing index 0 until size is 0 empties document_catalog in place, so the category
        // request returns no entries.
        com.solvovia.www.mine.Server.table("document_catalog").run { while (size() > 0) remove(0) }
        val app = RuntimeEnvironment.getApplication()
        val lib = Robolectric.buildActivity(DocumentArticleActivity::class.java, Intent(app, DocumentArticleActivity::class.java)).setup().get()
        TestSupport.waitUntil { lib.findViewById<View>(R.id.view_null_data)!!.isShown }
    }
}
