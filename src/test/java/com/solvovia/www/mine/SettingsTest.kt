/*
 * Tests SettingActivity: the cache size and clearing, the permission and agreement links, and the
 * version check before and after the backend's version block is raised. It also covers logging out
 * and cancelling the account, both starting from the Mine tab. The version block is edited through
 * Server.conf and a fresh SettingActivity is built, so the new check reads the edited values.
 */
package com.solvovia.www.mine

import android.content.Intent
import android.provider.Settings
import android.view.View
import android.widget.TextView
import com.solvovia.www.R
import com.solvovia.www.TestSupport
import com.solvovia.www.ui.MainActivity
import com.solvovia.www.ui.MineFragment
import com.solvovia.www.ui.WebViewActivity
import com.solvovia.www.ui.login.activity.LoginActivity
import com.solvovia.www.ui.mine.activity.SettingActivity
import com.solvovia.www.utils.MMKVUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    @Before
    fun setUp() = TestSupport.useBackend()

    private fun openSettings() = Robolectric.buildActivity(SettingActivity::class.java).setup().get()

    @Test
    fun permissionsCacheVersionAndAgreements() {
        val app = RuntimeEnvironment.getApplication()
        // 2048 bytes shows as 2.05 kB: the size is formatted in decimal units, 2048 / 1000 =
        // 2.048, rounded to 2.05.
        File(app.cacheDir, "old.bin").writeBytes(ByteArray(2048))
        var settings = openSettings()
        // Not logged in here, so the logout button is hidden.
        assertEquals(View.GONE, settings.findViewById<View>(R.id.btn_login_out).visibility)
        assertEquals("2.05 kB", settings.findViewById<TextView>(R.id.tv_cache).text.toString())
        settings.findViewById<View>(R.id.tv_cache).performClick()
        TestSupport.waitUntil { ShadowToast.getTextOfLatestToast() == "缓存已清除" }
        // Once cleared, nothing counted in the cache remains, so the label reads 0 B.
        assertEquals("0 B", settings.findViewById<TextView>(R.id.tv_cache).text.toString())

        settings.findViewById<View>(R.id.rl_msg).performClick()
        // The message row opens the system's app-details settings page.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(settings).nextStartedActivity.action)
        settings.findViewById<View>(R.id.rl_agreement).performClick()
        assertEquals(WebViewActivity::class.java.name, shadowOf(settings).nextStartedActivity.component!!.className)

        // The version label loads asynchronously. While the server reports no newer version,
        // tapping the row shows the no-update string.
        TestSupport.waitUntil { settings.findViewById<TextView>(R.id.tv_new_no).text.toString() == "1.0.0" }
        settings.findViewById<View>(R.id.rl_version).performClick()
        assertEquals(settings.getString(R.string.update_no_update), ShadowToast.getTextOfLatestToast())

        // A newer version on the server: the badge shows and the update dialog opens.
        Server.conf("version").apply { addProperty("version", "20240101"); addProperty("feature", "1.1.0"); addProperty("upStatus", 1) }
        // A new instance is built because the version check already ran on the old one.
        settings = openSettings()
        TestSupport.waitUntil { settings.findViewById<View>(R.id.tv_new_yes).visibility == View.VISIBLE }
        settings.findViewById<View>(R.id.rl_version).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("1.1.0", dialog.findViewById<TextView>(R.id.tv_update_name).text.toString())
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.tv_update_close).visibility)
    }

    @Test
    fun logOutAndCancelAccountCloseMainAndOpenLogin() {
        // The same flow runs once per button. Each pass logs in again and builds a new
        // MainActivity, because the previous pass logged out and finished both screens.
        for (button in listOf(R.id.btn_login_out, R.id.rl_cancel)) {
            TestSupport.login()
            val main = Robolectric.buildActivity(MainActivity::class.java,
                Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("fragmentClass", MineFragment::class.java)).setup().get()
            main.findViewById<View>(R.id.ll_setting).performClick()
            val settings = Robolectric.buildActivity(SettingActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
            settings.findViewById<View>(button).performClick()
            // Both buttons first show a confirm dialog; its affirm button is found and clicked in
            // the window.
            Server.click(settings, R.id.btn_affirm)
            assertEquals(LoginActivity::class.java.name, shadowOf(settings).nextStartedActivity.component!!.className)
            assertTrue(main.isFinishing && settings.isFinishing)
            // The default of true means a missing key would also fail the check, so IS_LOGIN must
            // be stored as false.
            assertFalse(MMKVUtil.getBoolean("IS_LOGIN", true))
        }
    }
}
