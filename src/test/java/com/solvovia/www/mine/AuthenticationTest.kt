/*
 * Robolectric tests cover professional authentication for account 13800000001. The main test picks
 * a type, fills in its form, chooses a hospital, uploads two certificate pictures, submits, and
 * then sees the review state on the Mine tab. The picture picker is bypassed: pick() hands a small
 * file straight to the picker's result listener and waits for the upload toast. Backend tables are
 * read and changed through Server.table, both to check what was stored and to force one refused
 * submit. The other test feeds an empty answer to InitDataHttpCallback and checks that the list
 * still loads.
 */
package com.solvovia.www.mine

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.luck.picture.lib.config.PictureSelectionConfig
import com.luck.picture.lib.entity.LocalMedia
import com.solvovia.www.R
import com.solvovia.www.TestSupport
import com.solvovia.www.ui.MainActivity
import com.solvovia.www.ui.MineFragment
import com.solvovia.www.http.HttpData
import com.solvovia.www.ui.mine.activity.InitDataHttpCallback
import com.solvovia.www.ui.mine.activity.YixinAuthenticationActivity
import com.solvovia.www.ui.mine.activity.YixinAuthenticationGetPicActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AuthenticationTest {
    @Before
    fun setUp() = TestSupport.useBackend()

    private fun pick(name: String) {
        Thread.sleep(900) // the picker ignores a second open within 800 ms
        // Clearing toasts first means an earlier "上传成功" cannot satisfy the wait below.
        ShadowToast.reset()
        PictureSelectionConfig.listener.onResult(listOf(LocalMedia().apply {
            // The listener gets a 32-byte file written to app storage, so the upload has content
            // to send.
            realPath = File(RuntimeEnvironment.getApplication().filesDir, name).apply { writeBytes(ByteArray(32)) }.path
        }))
        TestSupport.waitUntil { ShadowToast.getTextOfLatestToast() == "上传成功" }
    }

    @Test
    fun aProvinceAnswerWithNoDataIsSkippedAndTheListStillLoads() {
        TestSupport.login("13800000001")
        val auth = Robolectric.buildActivity(YixinAuthenticationActivity::class.java).setup().get()
        // An empty HttpData goes to the callback, and the list still reaches two entries.
        InitDataHttpCallback(auth).onSucceed(HttpData())
        TestSupport.waitUntil { auth.mUserSelectCityData.size == 2 }
    }

    @Test
    fun fillsTheFormPicksHospitalUploadsPicturesAndSubmits() {
        TestSupport.login("13800000001")
        val mainScreen = Robolectric.buildActivity(MainActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("fragmentClass", MineFragment::class.java)).setup()
        val main = mainScreen.get()
        // The Mine tab shows "前往认证" once the unauthenticated status has loaded.
        TestSupport.waitUntil { main.findViewById<TextView>(R.id.tv_auth).text.toString() == "前往认证" }
        TestSupport.tap(main.findViewById(R.id.sll_to_authentication))
        val auth = Robolectric.buildActivity(YixinAuthenticationActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val types = auth.findViewById<RecyclerView>(R.id.rv_list)
        // The three types come from the backend.
        TestSupport.waitUntil { Server.rows(types) == listOf("执业医师", "护士", "药师") }

        // The doctor's form: text, choice, dropdown and hospital.
        Server.row(types, 0).performClick()
        val form = auth.window.decorView.findViewById<RecyclerView>(R.id.rv_auth_form)
        Server.rows(form)
        Server.row(form, 0).findViewById<EditText>(R.id.et_type).setText("王小明")
        Server.clickText(Server.row(form, 1), "女")
        // Index 2 of the dropdown is "副主任医师", as the stored form shows at the end.
        Server.row(form, 2).findViewById<Spinner>(R.id.sp_dropdown).setSelection(2)
        Server.row(form, 3).findViewById<View>(R.id.rl_select_hospital).performClick()
        val hospitals = auth.window.decorView.findViewById<RecyclerView>(R.id.rv_hospital)
        TestSupport.waitUntil { Server.rows(hospitals) == listOf("厦门市第一医院", "厦门市中医院") }
        Server.clickText(hospitals, "厦门市中医院")
        assertEquals("厦门市中医院", Server.row(form, 3).findViewById<TextView>(R.id.tv_hospital).text.toString())
        // Closed and opened again, the form shows and keeps the answers.
        Server.click(auth, R.id.tv_close)
        Server.row(types, 0).performClick()
        val again = com.solvovia.www.shop.Kit.view<RecyclerView>(auth, R.id.rv_auth_form)
        assertEquals("王小明", Server.row(again, 0).findViewById<EditText>(R.id.et_type).text.toString())
        // Saving the form opens the picture screen.
        Server.click(auth, R.id.tv_save)

        // Pictures: the certificate's front and back.
        val picScreen = Robolectric.buildActivity(YixinAuthenticationGetPicActivity::class.java, shadowOf(auth).nextStartedActivity).setup()
        val pics = picScreen.get()
        val kinds = pics.findViewById<RecyclerView>(R.id.rv_list)
        TestSupport.waitUntil { Server.rows(kinds) == listOf("执业证书", "工作证") }
        Server.row(kinds, 0).performClick()
        TestSupport.waitUntil { pics.window.decorView.findViewById<View>(R.id.iv_f_pic)?.visibility == View.VISIBLE }
        Server.click(pics, R.id.tv_save)
        // Saving with no pictures is refused by a toast naming the first picture.
        assertEquals("请执业证书首页", ShadowToast.getTextOfLatestToast())
        Server.click(pics, R.id.iv_z_pic)
        pick("front.png")
        Server.click(pics, R.id.iv_f_pic)
        pick("back.png")
        // One refused submit (the type is briefly unknown to the server), then the retry.
        val type = Server.table("auth_types")[0].asJsonObject.apply { addProperty("id", 99) }
        Server.click(pics, R.id.tv_save)
        TestSupport.waitUntil { ShadowToast.getTextOfLatestToast() == "认证类型不存在" }
        type.addProperty("id", 1)
        Server.click(pics, R.id.tv_save)
        TestSupport.waitUntil { ShadowToast.getTextOfLatestToast() == "提交成功，请等待审核" }

        // Back to a fresh main screen; the Mine tab shows the review state.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        assertEquals(MainActivity::class.java.name, shadowOf(pics).nextStartedActivity.component!!.className)
        val apply = Server.table("auth_applies").last().asJsonObject
        // The stored form holds the four answers in form order, and the picture field holds two
        // comma-separated entries, giving "[王小明, 女, 副主任医师, 厦门市中医院] 2".
        assertEquals("[王小明, 女, 副主任医师, 厦门市中医院] 2", apply["form_content"].asJsonArray.map { it.asJsonObject["v"].asString }.toString()
            + " " + apply["pic"].asString.split(",").size)
        // Pausing and resuming the main screen lets it show the new status, "认证中".
        mainScreen.pause().resume()
        TestSupport.waitUntil { main.findViewById<TextView>(R.id.tv_auth).text.toString() == "认证中" }
    }
}
