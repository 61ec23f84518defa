/*
 * Checks the share buttons on the live, article, document and association screens, logged in. Each
 * screen is started through its own start method and built from the Intent recorded on the
 * application's shadow. The test waits for the content before tapping share and checks that the
 * share dialog or the chat reacts.
 */
package com.solvovia.www.home

import android.view.View
import android.widget.ImageView
import com.solvovia.www.R
import com.solvovia.www.TestSupport
import com.solvovia.www.ui.home.activity.ArticleDetailActivity
import com.solvovia.www.ui.home.activity.AssociationDetailActivity
import com.solvovia.www.ui.home.activity.DocumentDetailActivity
import com.solvovia.www.ui.home.activity.LiveDetailActivity
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ShareTest {
    @Before
    fun setUp() {
        TestSupport.useBackend()
        TestSupport.login()
    }

    @Test
    fun liveShareOffersWeChatAndReportsTheShareInTheChat() {
        LiveDetailActivity.start(RuntimeEnvironment.getApplication(), "2")
        val a = Robolectric.buildActivity(LiveDetailActivity::class.java, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup().get()
        // The live's chat must be loaded before sharing, because the share is reported as a chat
        // message.
        TestSupport.waitUntil { "老师讲得很清楚" in TestSupport.texts(a) }
        a.findViewById<View>(R.id.iv_share)!!.performClick()
        val root = a.window.decorView.rootView
        TestSupport.waitUntil { root.findViewById<View>(R.id.item_wx)?.isShown == true }
        // The share buttons refuse ("图片资源加载中!") until the cover has loaded, so the user taps again.
        TestSupport.waitUntil(20000) {
            // Each poll taps again. The loop ends only when the chat shows the share message, so
            // taps refused before the cover loads are retried.
            root.findViewById<View>(R.id.item_wx)!!.performClick()
            "分享了直播间" in TestSupport.texts(a)
        }
    }

    @Test
    fun articleDocumentAndAssociationOfferWeChatShare() {
        val app = RuntimeEnvironment.getApplication()
        // Each entry holds the screen's starter, its class and the id of its share button; the
        // association screen uses iv_share rather than btn_share.
        val screens = listOf(
            Triple({ ArticleDetailActivity.start(app, "1", "精选文章") }, ArticleDetailActivity::class.java, R.id.btn_share),
            Triple({ DocumentDetailActivity.start(app, "1") }, DocumentDetailActivity::class.java, R.id.btn_share),
            Triple({ AssociationDetailActivity.start(app, "1") }, AssociationDetailActivity::class.java, R.id.iv_share))
        for ((start, cls, button) in screens) {
            start()
            val a = Robolectric.buildActivity(cls, shadowOf(app).nextStartedActivity).setup().get()
            // The loop covers three screens, so the wait accepts whichever of their three known
            // texts appears.
            TestSupport.waitUntil { "心血管分会" in TestSupport.texts(a) || "陈教授" in TestSupport.texts(a) || "心血管医师协会" in TestSupport.texts(a) }
            // The share button must have a drawable set, or it would show nothing to tap.
            assertNotNull(a.findViewById<ImageView>(button)!!.drawable)
            a.findViewById<View>(button)!!.performClick()
            TestSupport.waitUntil { "微信好友" in TestSupport.texts(a) && "朋友圈" in TestSupport.texts(a) }
        }
    }
}
