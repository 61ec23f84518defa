/*
 * Drives the feedback screen through each check in order: problem type, phone number, pictures, a
 * submit the backend refuses, and finally one it stores. The test never opens the picker screen;
 * it calls the picture library's global result listener directly with LocalMedia entries that
 * point at small files. Server edits the backend's tables in place, so a row changed between two
 * clicks changes what the next request finds.
 */
package com.solvovia.www.mine

import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.luck.picture.lib.config.PictureSelectionConfig
import com.luck.picture.lib.entity.LocalMedia
import com.solvovia.www.R
import com.solvovia.www.TestSupport
import com.solvovia.www.ui.mine.activity.FeedbackActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class FeedbackTest {
    @Before
    fun setUp() = TestSupport.useBackend()

    /**
     * Writes 32 bytes into the app's files directory so the path names a real, non-empty file,
     * then returns media whose realPath is that file.
     */
    private fun picture(name: String) =
        LocalMedia().apply { realPath = File(RuntimeEnvironment.getApplication().filesDir, name).apply { writeBytes(ByteArray(32)) }.path }

    @Test
    fun checksThenUploadsPicturesAndSubmits() {
        // Login happens before the activity is built, so the screen starts as a logged-in user.
        TestSupport.login()
        val screen = Robolectric.buildActivity(FeedbackActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), FeedbackActivity::class.java)).setup().get()
        val save = screen.findViewById<TextView>(R.id.tv_save)
        // With nothing filled in, the problem-type check fails first, so its toast is the latest
        // one.
        save.performClick()
        assertEquals("请选择问题类型", ShadowToast.getTextOfLatestToast())

        screen.findViewById<android.view.View>(R.id.ll_issue).performClick()
        // The type list fills from the backend, so its rows must exist before a row's text can be
        // found and clicked.
        TestSupport.waitUntil { screen.window.decorView.findViewById<RecyclerView>(R.id.rv_list)?.adapter?.itemCount ?: 0 > 0 }
        Server.clickText(screen.window.decorView, "内容建议")
        assertEquals("内容建议", screen.findViewById<TextView>(R.id.tv_problem).text.toString())
        // The type is set now, so the next check to fail is the phone number.
        save.performClick()
        assertEquals("请填写完整手机号码!", ShadowToast.getTextOfLatestToast())
        screen.findViewById<EditText>(R.id.et_mobile).setText("13800000000")
        screen.findViewById<EditText>(R.id.et_desc).setText("视频无法播放")
        save.performClick()
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast())

        // The add slot opens the picker; two pictures come back.
        val grid = screen.findViewById<RecyclerView>(R.id.ImageRv)
        Server.row(grid, 0).findViewById<android.view.View>(R.id.fiv).performClick()
        PictureSelectionConfig.listener.onResult(listOf(picture("a.png"), picture("b.png")))
        // Two picked pictures plus the add slot make three grid items.
        assertEquals(3, grid.adapter!!.itemCount)

        // One refused submit (the type is briefly unknown to the server), then the retry.
        val type = Server.table("problem_types")[1].asJsonObject.apply { addProperty("id", 99) }
        save.performClick()
        TestSupport.waitUntil { ShadowToast.getTextOfLatestToast() == "问题类型不存在" }
        // Restoring the id lets the same filled form go through without entering anything again.
        type.addProperty("id", 2)
        save.performClick()
        TestSupport.waitUntil { ShadowToast.getTextOfLatestToast() == "反馈问题已提交" }
        val stored = Server.table("feedback")[0].asJsonObject
        // One joined string checks three things at once: the phone number, the description, and an
        // image count of 2.
        assertEquals("13800000000 视频无法播放 2", "${stored["mobile"].asString} ${stored["desc"].asString} ${stored["images"].asJsonArray.size()}")
    }
}
