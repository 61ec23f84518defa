/*
 * Exercises the chat of live "2" as an authenticated user. It covers the message list, the form
 * and goods dialogs, text messages and picture messages. chat() starts and builds the live screen,
 * then waits for a known chat message. sendText opens the input dialog, confirms it and waits for
 * the success toast. Dialog lists are reached through the dialog's tv_close, so they are not
 * confused with the chat's own rv_list.
 */
package com.solvovia.www.home

import android.app.Activity
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.luck.picture.lib.config.PictureSelectionConfig
import com.luck.picture.lib.entity.LocalMedia
import com.solvovia.www.R
import com.solvovia.www.TestSupport
import com.solvovia.www.ui.home.activity.LiveDetailActivity
import com.solvovia.www.utils.MMKVUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LiveChatTest {
    @Before
    fun setUp() {
        TestSupport.useBackend()
        TestSupport.login()
        MMKVUtil.putBoolean("IS_AUTH", true)
    }

    private fun chat(): Activity {
        LiveDetailActivity.start(RuntimeEnvironment.getApplication(), "2")
        val a = Robolectric.buildActivity(LiveDetailActivity::class.java, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup().get()
        TestSupport.waitUntil { "老师讲得很清楚" in TestSupport.texts(a) }
        return a
    }

    /**
     * tv_send_txt opens the input dialog. The toast is reset before confirming, so only this
     * send's success toast ends the wait.
     */
    private fun sendText(a: Activity, text: String) {
        a.findViewById<View>(R.id.tv_send_txt)!!.performClick()
        val root = a.window.decorView.rootView
        TestSupport.waitUntil { root.findViewById<View>(R.id.et_content)?.isShown == true }
        root.findViewById<EditText>(R.id.et_content)!!.setText(text)
        ShadowToast.reset()
        root.findViewById<View>(R.id.tv_affirm)!!.performClick()
        TestSupport.waitUntil { ShadowToast.getTextOfLatestToast() == "发送成功" }
    }

    @Test
    fun chatListsMessagesGoodsAndSendsText() {
        val a = chat()
        TestSupport.waitUntil { TestSupport.texts(a).containsAll(listOf("张医生:", "请问课件在哪里下载？", "商品", "表单")) }
        val root = a.window.decorView.rootView
        // et_name is absent until a form is chosen, which shows the form dialog has not opened
        // yet.
        assertNull(root.findViewById<View>(R.id.et_name))
        a.findViewById<View>(R.id.rl_form)!!.performClick()
        TestSupport.waitUntil { "学分申请表" in TestSupport.texts(a) }
        // tv_close's grandparent is the dialog's container. Searching from there finds the
        // dialog's rv_list and not the chat list, which has the same id.
        val forms = (root.findViewById<View>(R.id.tv_close)!!.parent.parent as View).findViewById<RecyclerView>(R.id.rv_list)!!
        forms.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        TestSupport.waitUntil { root.findViewById<View>(R.id.tv_post_unit)?.isShown == true }
        listOf(R.id.et_name to "张三", R.id.et_sex to "男", R.id.tv_rank to "主治医师", R.id.tv_post_unit to "厦门市第一医院")
            .forEach { (id, v) -> root.findViewById<EditText>(id)!!.setText(v) }
        root.findViewById<View>(R.id.tv_affirm)!!.performClick()
        TestSupport.waitUntil { ShadowToast.getTextOfLatestToast() == "预约成功" }
        // The booking is checked in the backend's appointments table. Its last record must carry
        // form_id "2", the form in row 1.
        assertEquals("2", com.solvovia.www.mine.Server.table("appointments").last().asJsonObject["form_id"].asString)
        a.findViewById<View>(R.id.rl_goods)!!.performClick()
        TestSupport.waitUntil { "医学笔记本" in TestSupport.texts(a) }
        val goods = (a.window.decorView.rootView.findViewById<View>(R.id.tv_close)!!.parent.parent as View).findViewById<RecyclerView>(R.id.rv_list)!!
        // Goods row 0 opens GoodsDetailActivity with that goods id, "3".
        goods.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.view_item)!!.performClick()
        shadowOf(a).nextStartedActivity.let {
            assertEquals("GoodsDetailActivity", it.component!!.shortClassName.substringAfterLast('.'))
            assertEquals("3", it.getStringExtra("id"))
        }
        sendText(a, "大家好")
        TestSupport.waitUntil { "大家好" in TestSupport.texts(a) }
    }

    @Test
    fun pictureIsUploadedThenSentAndTheNextTextGoesWithoutIt() {
        val a = chat()
        a.findViewById<View>(R.id.iv_send_pic)!!.performClick()
        // A three-byte temp file is passed to the picker's result listener as the chosen media.
        // The listener is set by the iv_send_pic tap.
        val picked = java.io.File.createTempFile("chat", ".png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        PictureSelectionConfig.listener.onResult(mutableListOf(LocalMedia().apply { realPath = picked.path }))
        TestSupport.waitUntil { ShadowToast.getTextOfLatestToast() == "发送成功" }
        // The upload placeholder text is gone once the picture message is in, and the chat holds 3
        // items. The text sent next makes 4, which shows the picture was not sent again with it.
        TestSupport.waitUntil { "图片" !in TestSupport.texts(a) && a.findViewById<RecyclerView>(R.id.rv_list)!!.adapter!!.itemCount == 3 }
        sendText(a, "再来一条")
        TestSupport.waitUntil { "再来一条" in TestSupport.texts(a) }
        assertEquals(4, a.findViewById<RecyclerView>(R.id.rv_list)!!.adapter!!.itemCount)
    }
}
