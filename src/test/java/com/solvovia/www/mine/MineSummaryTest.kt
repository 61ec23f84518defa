/*
 * Checks the Mine tab of MainActivity. It covers the member's summary fields, a pull-to-refresh
 * that picks up a sign-in made straight through the backend, and how the entries behave when
 * logged out and then logged in. MineFragment is fetched back from the fragment manager so its
 * refresh handler can be called directly.
 */
package com.solvovia.www.mine

import android.content.Intent
import android.widget.TextView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.solvovia.www.R
import com.solvovia.www.TestSupport
import com.solvovia.www.ui.MainActivity
import com.solvovia.www.ui.MineFragment
import com.solvovia.www.ui.login.activity.LoginActivity
import com.solvovia.www.ui.mine.activity.FeedbackActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MineSummaryTest {
    @Before
    fun setUp() = TestSupport.useBackend()

    private fun openMine(): MainActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
            .putExtra("fragmentClass", MineFragment::class.java)
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
    }

    /**
     * Looks the view up again on every call, so it always returns the current text.
     */
    private fun MainActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun showsTheMembersSummaryAndReloadsOnPull() {
        TestSupport.login()
        val main = openMine()
        // The summary fills asynchronously after setup, so the test waits for the name before
        // reading the other fields.
        TestSupport.waitUntil { main.text(R.id.tv_username) == "张医生" }
        assertEquals(listOf("500", "300", "0", "签到", "已认证", "执业医师", "主治医师 | 厦门市第一医院"),
            listOf(R.id.tv_coin, R.id.tv_integral, R.id.tv_collect, R.id.tv_is_sign, R.id.tv_auth, R.id.tv_auth_name, R.id.tv_job)
                .map { main.text(it) })
        // Signed in elsewhere (another device): a pull shows it.
        Server.get("/IntegralTask/signIn")
        val mine = main.supportFragmentManager.fragments.first { it is MineFragment } as MineFragment
        // onRefresh is called with the refresh layout, as a pull would call it, instead of
        // simulating a drag.
        mine.onRefresh(main.findViewById<SmartRefreshLayout>(R.id.rl_refresh))
        TestSupport.waitUntil { main.text(R.id.tv_is_sign) == "已签到" }
    }

    @Test
    fun loggedOutEntriesAskForLoginAndClosedOnesSaySo() {
        // No login in this test, so the entries are tapped as a logged-out user.
        val main = openMine()
        main.findViewById<android.view.View>(R.id.ll_question).performClick()
        assertEquals(LoginActivity::class.java.name, TestSupport.nextStarted())
        main.findViewById<android.view.View>(R.id.ll_video).performClick()
        // The video entry answers with a not-available toast instead of starting a screen.
        assertEquals("此功能暂未开通", ShadowToast.getTextOfLatestToast())
        // Logging in without rebuilding MainActivity is enough: the same entry now opens
        // FeedbackActivity instead of LoginActivity.
        TestSupport.login("13800000002")
        main.findViewById<android.view.View>(R.id.ll_question).performClick()
        assertEquals(FeedbackActivity::class.java.name, TestSupport.nextStarted())
    }
}
