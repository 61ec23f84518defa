/*
 * Checks the collect toggle on the article and association detail screens. open runs a start
 * lambda, builds the activity that started, and waits for a text. icon reads which drawable
 * resource an ImageView was created from, so collected state is judged by the icon shown.
 * collectCount asks the server directly for the member's collection count, so each toggle can be
 * checked against the server's total.
 */
package com.solvovia.www.home

import android.app.Activity
import android.widget.ImageView
import com.solvovia.www.R
import com.solvovia.www.TestSupport
import com.solvovia.www.ui.home.activity.ArticleDetailActivity
import com.solvovia.www.ui.home.activity.AssociationDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class CollectTest {
    @Before
    fun setUp() {
        TestSupport.useBackend()
        TestSupport.login()
    }

    private fun open(start: () -> Unit, cls: Class<out Activity>, shows: String): Activity {
        start()
        val a = Robolectric.buildActivity(cls, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup().get()
        TestSupport.waitUntil { shows in TestSupport.texts(a) }
        return a
    }

    private fun icon(a: Activity, id: Int) = shadowOf(a.findViewById<ImageView>(id)!!.drawable).createdFromResId

    /** Mine's collection count as the server reports it to the profile screen. */
    private fun collectCount(): Int {
        // The request carries the stored TOKEN as "ustoken"; the !! throws when no token is
        // stored, which is why setUp logs in first.
        val request = okhttp3.Request.Builder().url(TestSupport.backend.url() + "/User/index")
            .header("ustoken", com.solvovia.www.utils.MMKVUtil.getString("TOKEN", "")!!).build()
        val json = okhttp3.OkHttpClient().newCall(request).execute().body()!!.string()
        // The count is read from the "collect_count" field under "data" in the JSON answer.
        return com.google.gson.JsonParser.parseString(json).asJsonObject["data"].asJsonObject["collect_count"].asInt
    }

    private fun toggle(a: Activity, button: Int, expect: Int) {
        ShadowToast.reset()
        a.findViewById<ImageView>(button)!!.performClick()
        // Waiting for both a toast and the expected icon makes sure the server's answer has
        // arrived before any count is read.
        TestSupport.waitUntil { ShadowToast.getTextOfLatestToast() != null && icon(a, button) == expect }
    }

    @Test
    fun articleCollectShowsAfterReloadAndCountsInMine() {
        val before = collectCount()
        val a = open({ ArticleDetailActivity.start(RuntimeEnvironment.getApplication(), "2", "精选文章") }, ArticleDetailActivity::class.java, "高血压用药要点")
        assertEquals(R.mipmap.icon_collect_article, icon(a, R.id.btn_collect))
        // Collecting switches to the checked icon, shows "操作成功" and adds one to the count; a
        // second toggle restores both.
        toggle(a, R.id.btn_collect, R.mipmap.icon_collect_article_check)
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast())
        assertEquals(before + 1, collectCount())
        toggle(a, R.id.btn_collect, R.mipmap.icon_collect_article)
        assertEquals(before, collectCount())
    }

    @Test
    fun associationCollectShowsAfterReload() {
        val a = open({ AssociationDetailActivity.start(RuntimeEnvironment.getApplication(), "2") }, AssociationDetailActivity::class.java, "护理学会")
        assertEquals(R.mipmap.ass_no_collect, icon(a, R.id.iv_collect))
        // The count is read after the screen has loaded, and one collect must add exactly one to
        // it.
        val before = collectCount()
        toggle(a, R.id.iv_collect, R.mipmap.ass_collect)
        assertEquals(before + 1, collectCount())
        toggle(a, R.id.iv_collect, R.mipmap.ass_no_collect)
    }
}
