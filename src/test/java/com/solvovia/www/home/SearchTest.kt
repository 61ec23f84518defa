/*
 * Checks the search flow from typing a word to the results and the search history, plus the
 * hot-word layout. search() opens HomeSearchActivity, waits until the hot words have loaded, types
 * the word and fires IME_ACTION_SEARCH. It returns the controller so a test can drive the
 * lifecycle and make history reload. Results open in HomeSearchContentActivity, built from the
 * Intent the search screen recorded.
 */
package com.solvovia.www.home

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.solvovia.www.R
import com.solvovia.www.TestSupport
import com.solvovia.www.ui.home.activity.HomeSearchActivity
import com.solvovia.www.ui.home.activity.HomeSearchContentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SearchTest {
    @Before
    fun setUp() = TestSupport.useBackend()

    /**
     * The controller is returned instead of the activity so the caller can pause and resume this
     * same instance.
     */
    private fun search(word: String): ActivityController<HomeSearchActivity> {
        HomeSearchActivity.start(RuntimeEnvironment.getApplication())
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val c = Robolectric.buildActivity(HomeSearchActivity::class.java, intent).setup()
        val s = c.get()
        TestSupport.waitUntil { "糖尿病" in TestSupport.texts(s) }
        s.findViewById<EditText>(R.id.et_search)!!.apply { setText(word); onEditorAction(EditorInfo.IME_ACTION_SEARCH) }
        return c
    }

    @Test
    fun wordOpensResultTabsThenItemAndHistoryCanBeCleared() {
        TestSupport.login()
        val c = search("指南")
        val s = c.get()
        var next: android.content.Intent? = null
        // The result screen is started asynchronously, so the shadow is polled until it records an
        // Intent.
        TestSupport.waitUntil { next = shadowOf(s).nextStartedActivity; next != null }
        assertEquals("指南", next!!.getStringExtra("content"))
        val result = Robolectric.buildActivity(HomeSearchContentActivity::class.java, next).setup().get()
        TestSupport.waitUntil { "2024心衰诊疗指南解读" in TestSupport.texts(result) }
        assertTrue("文章" in TestSupport.texts(result))
        result.findViewById<RecyclerView>(R.id.rv_list)!!.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.view_item)!!.performClick()
        shadowOf(result).nextStartedActivity.let { assertEquals("ArticleDetailActivity", it.component!!.shortClassName.substringAfterLast('.')); assertEquals("1", it.getStringExtra("id")) }

        // Pausing and resuming makes the search screen reload its history, which now holds the one
        // word searched.
        c.pause().resume()
        val recent = s.findViewById<RecyclerView>(R.id.rv_recently_search)!!
        TestSupport.waitUntil { recent.adapter?.itemCount == 1 }
        // iv_del clears the history, and the recent list drops to 0 items.
        s.findViewById<View>(R.id.iv_del)!!.performClick()
        TestSupport.waitUntil { recent.adapter?.itemCount == 0 }
    }

    @Test
    fun hotWordsKeepTheirMeasuredWidthsWithEvenGapsAndThoseBeyondTheRowsStayOut() {
        // 200 extra hot words are more than the rows can hold, so some must stay out of the
        // layout.
        com.solvovia.www.mine.Server.table("hot_search").let { t -> repeat(200) { t.add("心血管疾病诊疗$it") } }
        HomeSearchActivity.start(RuntimeEnvironment.getApplication())
        val s = Robolectric.buildActivity(HomeSearchActivity::class.java, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup().get()
        TestSupport.waitUntil { "糖尿病" in TestSupport.texts(s) }
        val hot = s.findViewById<RecyclerView>(R.id.rv_hot_search)!!
        val words = (0 until hot.childCount).map { hot.getChildAt(it) }
        // Fewer child views than adapter items shows that words past the last row are not laid
        // out.
        assertTrue(words.size < hot.adapter!!.itemCount)
        words.forEach { assertEquals(it.measuredWidth, it.width) }
        // The gap between the first and second word equals the gap between the second and third.
        assertEquals(words[1].left - words[0].right, words[2].left - words[1].right)
    }

    @Test
    fun wordWithNoResultToasts() {
        // A word with no results leaves the user on the search screen with a toast, and no result
        // screen opens.
        search("无此内容")
        TestSupport.waitUntil { ShadowToast.getTextOfLatestToast() == "未搜索到相关内容!" }
    }
}
