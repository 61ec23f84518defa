/*
 * Exercises the profile screen reached from the Mine tab's photo: renaming, changing the avatar,
 * dialling the service number, editing the auth form, and the hospital and city pickers. Every
 * test goes through openProfile, which builds UserinfoActivity from the intent MainActivity
 * started. When a test needs different stored answers, it edits the backend's tables in place
 * before opening the screen. Dialog views are not in the activity's content, so they are reached
 * through the window's decor view or through Server.click.
 */
package com.solvovia.www.mine

import android.content.Intent
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.luck.picture.lib.config.PictureSelectionConfig
import com.luck.picture.lib.entity.LocalMedia
import com.solvovia.www.R
import com.solvovia.www.TestSupport
import com.solvovia.www.ui.MainActivity
import com.solvovia.www.ui.MineFragment
import com.solvovia.www.http.HttpData
import com.solvovia.www.shop.Kit
import com.solvovia.www.ui.mine.activity.SelectCityCallback
import com.solvovia.www.ui.mine.activity.UserinfoActivity
import com.solvovia.www.ui.mine.activity.YixinAuthenticationGetPicActivity
import androidx.recyclerview.widget.RecyclerView
import com.solvovia.www.utils.MMKVUtil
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
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    @Before
    fun setUp() = TestSupport.useBackend()

    /** Logs in, opens the Mine tab and, from the photo, the profile. */
    private fun openProfile(mobile: String, name: String): UserinfoActivity {
        TestSupport.login(mobile)
        val main = Robolectric.buildActivity(MainActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("fragmentClass", MineFragment::class.java)).setup().get()
        val username = main.findViewById<TextView>(R.id.tv_username)
        // The wait also needs a non-empty MOBILE in MMKV, so the profile is not opened before the
        // login data has been stored.
        TestSupport.waitUntil { username.text.toString() == name && MMKVUtil.getString("MOBILE", "") != "" }
        TestSupport.tap(main.findViewById(R.id.sll_photo))
        // The started intent is replayed as it is, so the profile gets whatever extras
        // MainActivity put on it.
        return Robolectric.buildActivity(UserinfoActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
    }

    @Test
    fun newMemberChangesNameAndAvatarAndDialsService() {
        // This account is not authenticated: the auth label offers to authenticate, and the edit
        // icon below is hidden.
        val profile = openProfile("13800000001", "李护士")
        assertEquals(listOf("李护士", "13800000001", "前往认证"),
            listOf(R.id.tv_nickname, R.id.tv_mobile, R.id.tv_auth).map { profile.findViewById<TextView>(it).text.toString() })
        assertEquals(android.view.View.GONE, profile.findViewById<android.view.View>(R.id.iv_auth_update).visibility)

        profile.findViewById<android.view.View>(R.id.rl_nickname).performClick()
        // Server.click runs the main looper before and after the click, so the rename dialog is
        // showing when its input is reached.
        Server.click(profile, R.id.et_input)
        profile.window.decorView.findViewById<EditText>(R.id.et_input).setText("李医生")
        Server.click(profile, R.id.btn_affirm)
        TestSupport.waitUntil { ShadowToast.getTextOfLatestToast() == "修改成功" }
        assertEquals("李医生", profile.findViewById<TextView>(R.id.tv_nickname).text.toString())

        // The picker runs the app's own listener with the picked picture.
        profile.findViewById<android.view.View>(R.id.rl_photo_update).performClick()
        assertTrue(shadowOf(profile).nextStartedActivity.component!!.className.startsWith("com.luck.picture.lib."))
        // A 64-byte file, so the avatar upload has real content.
        val picked = File(RuntimeEnvironment.getApplication().filesDir, "me.png").apply { writeBytes(ByteArray(64) { it.toByte() }) }
        // Clears the rename's identical toast, so the wait below can only pass on the avatar
        // result.
        ShadowToast.reset()
        PictureSelectionConfig.listener.onResult(listOf(LocalMedia().apply { realPath = picked.path }))
        TestSupport.waitUntil { ShadowToast.getTextOfLatestToast() == "修改成功" }
        // Reads the user back from the backend, to confirm both the name and the avatar were
        // stored and not only shown.
        val user = Server.get("/User/index")["data"].asJsonObject
        assertEquals("李医生", user["username"].asString)
        assertTrue(user["avatar"].asString.contains("me.png"))

        profile.findViewById<android.view.View>(R.id.rl_yixin_service).performClick()
        Server.click(profile, R.id.tv_call)
        // The number is dialled only after two steps: the call row, then the confirm button. The
        // intent uses ACTION_DIAL, not a direct call.
        Server.click(profile, R.id.btn_affirm)
        val dial = shadowOf(profile).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL to "tel:0592-5550000", dial.action to dial.data.toString())
    }

    @Test
    fun authenticatedMemberEditsAuthInfoKeepingTheOtherAnswers() {
        // Sets the second stored answer of the first auth application to 女 before the profile
        // loads. That row is never touched on screen, so its value must come from the stored form.
        Server.table("auth_applies")[0].asJsonObject["form_content"].asJsonArray[1].asJsonObject.addProperty("v", "女")
        val profile = openProfile("13800000000", "张医生")
        TestSupport.tap(profile.findViewById(R.id.iv_auth_update))
        // The form lives in a dialog that exists only after the tap is handled, so the test waits
        // for it in the decor view.
        TestSupport.waitUntil { profile.window.decorView.findViewById<RecyclerView>(R.id.rv_auth_form) != null }
        val form = profile.window.decorView.findViewById<RecyclerView>(R.id.rv_auth_form)
        // Four rows, matching the expected answers below: a text field, a choice, a job title, and
        // a hospital picker at index 3.
        TestSupport.waitUntil { Server.rows(form).size == 4 }
        assertEquals("厦门市第一医院", Server.row(form, 3).findViewById<TextView>(R.id.tv_hospital).text.toString())
        Server.row(form, 0).findViewById<EditText>(R.id.et_type).setText("张三丰")
        Server.row(form, 3).findViewById<android.view.View>(R.id.rl_select_hospital).performClick()
        val hospitals = profile.window.decorView.findViewById<RecyclerView>(R.id.rv_hospital)
        TestSupport.waitUntil { Server.rows(hospitals) == listOf("厦门市第一医院", "厦门市中医院") }
        Server.clickText(hospitals, "厦门市中医院")
        assertEquals("厦门市中医院", Server.row(form, 3).findViewById<TextView>(R.id.tv_hospital).text.toString())
        // Saving does not submit. It starts YixinAuthenticationGetPicActivity, passing the answers
        // as a JSON FormContent extra and the application id as AuthId.
        Server.click(profile, R.id.tv_save)
        val next = shadowOf(profile).nextStartedActivity
        assertEquals(YixinAuthenticationGetPicActivity::class.java.name, next.component!!.className)
        val answers = com.google.gson.JsonParser.parseString(next.getStringExtra("FormContent")).asJsonArray.map { it.asJsonObject["v"].asString }
        // Only rows 0 and 3 were edited, so rows 1 and 2 show that untouched answers keep their
        // stored values.
        assertEquals(listOf("张三丰", "女", "主治医师", "厦门市中医院"), answers)
        assertEquals("1", next.getStringExtra("AuthId"))
    }

    @Test
    fun editFormKeepsItsChoiceRowAndHospitalPickerKeepsOneCityAndAName() {
        val profile = openProfile("13800000000", "张医生")
        // A province answer with no data is skipped.
        SelectCityCallback(profile).onSucceed(HttpData())
        TestSupport.tap(profile.findViewById(R.id.iv_auth_update))
        TestSupport.waitUntil { profile.window.decorView.findViewById<RecyclerView>(R.id.rv_auth_form) != null }
        val form = profile.window.decorView.findViewById<RecyclerView>(R.id.rv_auth_form)
        TestSupport.waitUntil { Server.rows(form).size == 4 && profile.mUserSelectCityData.isNotEmpty() }
        // The choice row bound again in its holder still has its two options, the answer checked.
        form.itemAnimator = null
        form.adapter!!.notifyItemChanged(1)
        val group = Server.row(form, 1).findViewById<RadioGroup>(R.id.radioGroup)
        assertEquals(listOf("男"), (0 until group.childCount).map { group.getChildAt(it) as RadioButton }.filter { it.isChecked }.map { it.text.toString() })
        // Exactly two children, so rebinding did not add the options a second time.
        assertEquals(2, group.childCount)
        // The picker opened and closed with no hospital tapped: the answer stays a hospital name.
        Server.row(form, 3).findViewById<android.view.View>(R.id.rl_select_hospital).performClick()
        val hospitals = Kit.view<RecyclerView>(profile, R.id.rv_hospital)
        TestSupport.waitUntil { Server.rows(hospitals) == listOf("厦门市第一医院", "厦门市中医院") }
        Kit.dismiss(profile, R.id.rv_hospital)
        Server.click(profile, R.id.tv_save)
        val answers = com.google.gson.JsonParser.parseString(shadowOf(profile).nextStartedActivity.getStringExtra("FormContent")).asJsonArray
        // Index 3 is the hospital row. Its value still equals the name loaded with the form.
        assertEquals("厦门市第一医院", answers[3].asJsonObject["v"].asString)
        // A tapped city is the only one marked.
        Server.row(form, 3).findViewById<android.view.View>(R.id.rl_select_hospital).performClick()
        val cities = Kit.view<RecyclerView>(profile, R.id.rv_right)
        Server.row(cities, 1).findViewById<TextView>(R.id.tv_item).performClick()
        // Three city rows are read: the tapped row 1 has one text color, and rows 0 and 2 share
        // another.
        assertEquals(listOf(-0xa09f8f, -1, -0xa09f8f), (0..2).map { Server.row(cities, it).findViewById<TextView>(R.id.tv_item).currentTextColor })
    }

    @Test
    fun authenticatedMemberCannotRename() {
        // This account is authenticated.
        val profile = openProfile("13800000000", "张医生")
        profile.findViewById<android.view.View>(R.id.rl_nickname).performClick()
        // Read without waiting, so the refusal toast appears synchronously on the click.
        assertEquals("认证后不可修改昵称!", ShadowToast.getTextOfLatestToast())
    }
}
