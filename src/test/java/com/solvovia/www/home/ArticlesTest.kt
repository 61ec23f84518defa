/*
 * Checks the article list, article detail and case sharing screens. open builds an activity from
 * an intent and waits until a given text appears on it. tap clicks a view inside a RecyclerView
 * row found by adapter position.
 */
package com.solvovia.www.home

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.solvovia.www.R
import com.solvovia.www.TestSupport
import com.solvovia.www.ui.home.activity.ArticleDetailActivity
import com.solvovia.www.ui.home.activity.ArticleListActivity
import com.solvovia.www.ui.home.activity.DifficultArticleActivity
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
class ArticlesTest {
    @Before
    fun setUp() = TestSupport.useBackend()

    private fun <T : Activity> open(cls: Class<T>, intent: Intent, shows: String): T {
        val a = Robolectric.buildActivity(cls, intent).setup().get()
        TestSupport.waitUntil { shows in TestSupport.texts(a) }
        return a
    }

    private fun tap(a: Activity, list: Int, i: Int, click: Int) =
        a.findViewById<RecyclerView>(list)!!.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<View>(click)!!.performClick()

    @Test
    fun columnListOpensDetailWithRecommendedAndComments() {
        ArticleListActivity.start(RuntimeEnvironment.getApplication(), "2", "")
        val list = open(ArticleListActivity::class.java, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity, "对话护理部主任")
        // Column "2"'s list shows its own articles and title, but not an article from another
        // column.
        assertTrue("睛彩访谈" in TestSupport.texts(list))
        assertTrue("2024心衰诊疗指南解读" !in TestSupport.texts(list))
        tap(list, R.id.rv_list, 0, R.id.ll_item)
        val next = shadowOf(list).nextStartedActivity
        // The row passes the article id "3" and the column title on to the detail screen.
        assertEquals("3", next.getStringExtra("id"))
        assertEquals("睛彩访谈", next.getStringExtra("title"))

        // The id is overwritten with "1", so the detail shows article 1 with its recommended
        // articles and comments.
        val detail = open(ArticleDetailActivity::class.java, next.putExtra("id", "1"), "谢谢支持")
        val shown = TestSupport.texts(detail)
        for (t in listOf("2024心衰诊疗指南解读", "陈教授", "高血压用药要点", "解读很实用", "期待更多指南解读")) assertTrue(t, t in shown)
        // The body loads in the WebView from a path ending "/h5/article/1".
        assertTrue(shadowOf(detail.findViewById<android.webkit.WebView>(R.id.wv_article_content)).lastLoadedUrl.endsWith("/h5/article/1"))
    }

    @Test
    fun caseSharingSwitchesCategoryAndOpensDetail() {
        val a = open(DifficultArticleActivity::class.java, Intent(RuntimeEnvironment.getApplication(), DifficultArticleActivity::class.java), "急性心梗病例一则")
        // Picking the second category replaces the right list; the first category's case must
        // disappear.
        tap(a, R.id.rv_left, 1, R.id.tv_left)
        TestSupport.waitUntil { "重症肺炎病例分享" in TestSupport.texts(a) }
        assertTrue("急性心梗病例一则" !in TestSupport.texts(a))
        tap(a, R.id.rv_right, 0, R.id.view_item)
        val next = shadowOf(a).nextStartedActivity
        assertEquals("7", next.getStringExtra("id"))
        assertEquals("病例分享", next.getStringExtra("title"))
    }
}
