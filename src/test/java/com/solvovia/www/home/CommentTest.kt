/*
 * Drives the article comment flow against the test backend, with Robolectric building each screen.
 * articleFromHome reaches an article the way a user does: it logs in, loads the home feed and taps
 * its first article. send and replyTo then fill the comment input dialog and wait on the toast and
 * the comment list. The tests cover a comment plus a reply, the notice shown to an unauthenticated
 * user in place of the input box, and a list that folds to five rows and can be unfolded. setUp
 * must run before anything else so that every request goes to the backend.
 */
package com.solvovia.www.home

import android.app.Activity
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.solvovia.www.R
import com.solvovia.www.TestSupport
import com.solvovia.www.ui.MainActivity
import com.solvovia.www.ui.home.activity.ArticleDetailActivity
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
class CommentTest {
    @Before
    fun setUp() = TestSupport.useBackend()

    /** Home tab first (it records whether the user is authenticated), then the article from the feed. */
    private fun articleFromHome(mobile: String): Activity {
        TestSupport.login(mobile)
        // MainActivity is built only after login, so the feed loads as that user. The wait on the
        // article title makes sure row 0 of rv_article is bound before it is clicked.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        TestSupport.waitUntil { "2024心衰诊疗指南解读" in TestSupport.texts(main) }
        main.findViewById<RecyclerView>(R.id.rv_article)!!.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.ll_item)!!.performClick()
        // The click only records an Intent on the shadow, because Robolectric does not launch it.
        // The detail activity is therefore built by hand from nextStartedActivity.
        val a = Robolectric.buildActivity(ArticleDetailActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        TestSupport.waitUntil { "期待更多指南解读" in TestSupport.texts(a) }
        return a
    }

    /**
     * The dialog's views are looked up from the window's root view and may attach after the tap,
     * hence the wait for et_content. The toast is reset before confirming, so the wait for a
     * non-null toast only sees this send's result. With listed false the method does not wait for
     * the text to appear in the list.
     */
    private fun send(a: Activity, text: String, listed: Boolean = true) {
        val root = a.window.decorView.rootView
        TestSupport.waitUntil { root.findViewById<View>(R.id.et_content)?.isShown == true }
        root.findViewById<EditText>(R.id.et_content)!!.setText(text)
        ShadowToast.reset()
        root.findViewById<View>(R.id.tv_affirm)!!.performClick()
        TestSupport.waitUntil { ShadowToast.getTextOfLatestToast() != null }
        if (listed) TestSupport.waitUntil { text in TestSupport.texts(a.findViewById<View>(R.id.rv_list_comment)!!) }
    }

    /**
     * The reply button on a comment row opens the same input dialog that send fills, so the reply
     * goes through the same waits.
     */
    private fun replyTo(a: Activity, row: Int, text: String, listed: Boolean = true) {
        a.findViewById<RecyclerView>(R.id.rv_list_comment)!!.findViewHolderForAdapterPosition(row)!!.itemView.findViewById<View>(R.id.btn_comment)!!.performClick()
        send(a, text, listed)
    }

    @Test
    fun authenticatedUserCommentsAndReplies() {
        // Logs in with the account this test expects to be authenticated; the other test uses a
        // second account that gets the notice instead.
        val a = articleFromHome("13800000000")
        a.findViewById<View>(R.id.ll_comment)!!.performClick()
        send(a, "很有帮助")
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast())
        replyTo(a, 0, "同意楼上")
        val rows = a.findViewById<RecyclerView>(R.id.rv_list_comment)!!
        val replies = rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<RecyclerView>(R.id.rv_list)!!
        // The reply is nested under comment 0, in that row's own rv_list, not added as a new
        // top-level row.
        assertEquals(1, replies.adapter!!.itemCount)
    }

    @Test
    fun unauthenticatedUserGetsNoticeInsteadOfCommentBox() {
        val a = articleFromHome("13800000001")
        a.findViewById<View>(R.id.ll_comment)!!.performClick()
        TestSupport.waitUntil { "您当前未认证，认证后才可发表评论!" in TestSupport.texts(a) }
    }

    @Test
    fun commentsFoldToFiveAndTheSixthCanBeRepliedAfterUnfolding() {
        TestSupport.login()
        // IS_AUTH is written straight into MMKV, which skips the home tab that would otherwise
        // record it.
        com.solvovia.www.utils.MMKVUtil.putBoolean("IS_AUTH", true)
        ArticleDetailActivity.start(RuntimeEnvironment.getApplication(), "1", "精选文章")
        val a = Robolectric.buildActivity(ArticleDetailActivity::class.java, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup().get()
        val rows = a.findViewById<RecyclerView>(R.id.rv_list_comment)!!
        // The article starts with two comments. Three more are posted over HTTP below, using the
        // stored token, which gives five, and the UI comment makes six.
        TestSupport.waitUntil { rows.adapter?.itemCount == 2 }
        for (i in 1..3) {
            val body = okhttp3.FormBody.Builder().add("article_id", "1").add("parent_id", "").add("content", "评论$i").build()
            okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url(TestSupport.backend.url() + "/Article/comment")
                .header("ustoken", com.solvovia.www.utils.MMKVUtil.getString("TOKEN", "")!!).post(body).build()).execute().close()
        }
        a.findViewById<View>(R.id.ll_comment)!!.performClick()
        // listed is false because the sixth comment falls past the fold and need not show among
        // the rows.
        send(a, "评论4", listed = false)
        // With six comments the list shows only five rows until ll_pack_up is tapped; after
        // unfolding, position 5 holds the sixth comment.
        TestSupport.waitUntil { rows.adapter?.itemCount == 5 }
        assertTrue(a.findViewById<View>(R.id.ll_pack_up)!!.isShown)
        a.findViewById<View>(R.id.ll_pack_up)!!.performClick()
        TestSupport.waitUntil { rows.adapter?.itemCount == 6 }
        TestSupport.waitUntil { rows.findViewHolderForAdapterPosition(5) != null }
        // After a reply the list reloads folded back to five rows, so the reply cannot be waited
        // for in the list. The second unfold below is what brings it into view.
        replyTo(a, 5, "回复第六条", listed = false)
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast())
        TestSupport.waitUntil { rows.adapter?.itemCount == 5 }
        a.findViewById<View>(R.id.ll_pack_up)!!.performClick()
        TestSupport.waitUntil { "回复第六条" in TestSupport.texts(rows) }
    }
}
