/*
 * Opens the user manual as a logged-in user, checks the two catalogs and their page titles, then
 * follows one page into WebViewActivity. The intent captured from the manual screen is used to
 * build the web activity. The last assertion therefore covers both the extra handed over and the
 * URL the WebView loads.
 */
package com.solvovia.www.mine

import android.content.Intent
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import com.solvovia.www.R
import com.solvovia.www.TestSupport
import com.solvovia.www.ui.WebViewActivity
import com.solvovia.www.ui.mine.activity.UserManualActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ManualTest {
    @Before
    fun setUp() = TestSupport.useBackend()

    @Test
    fun showsCatalogsAndOpensAPage() {
        TestSupport.login()
        val screen = Robolectric.buildActivity(UserManualActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), UserManualActivity::class.java)).setup().get()
        val rv = screen.findViewById<RecyclerView>(R.id.rv_list)
        // Rows load asynchronously, so the test waits for exactly two before reading their texts.
        TestSupport.waitUntil { Server.rows(rv).size == 2 }
        assertEquals(listOf("账号与登录 如何注册登录 忘记密码怎么办", "支付与订单 白鹭币如何充值 如何查看订单"), Server.rows(rv))
        (Server.findText(rv, "忘记密码怎么办").parent as android.view.View).performClick()
        val page = shadowOf(screen).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, page.component!!.className)
        // The extra's key is not fixed here: the check passes if any extra's value ends with the
        // page path.
        assertEquals(true, page.extras!!.keySet().any { page.extras!!.get(it).toString().endsWith("/h5/manual/2") })
        // The page opens and loads it.
        val web = Robolectric.buildActivity(WebViewActivity::class.java, page).setup().get()
        assertEquals(true, shadowOf(web.findViewById<WebView>(R.id.x5_webview)).lastLoadedUrl.endsWith("/h5/manual/2"))
    }
}
