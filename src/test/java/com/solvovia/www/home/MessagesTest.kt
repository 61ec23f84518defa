/*
 * Checks where the home message entry leads. tapMessages builds MainActivity, waits for the feed,
 * drains the Intents already started, taps rl_msg and returns the Intent that tap started. With a
 * login it opens the user's message list; without one it opens the login screen.
 */
package com.solvovia.www.home

import android.view.View
import com.solvovia.www.R
import com.solvovia.www.TestSupport
import com.solvovia.www.ui.MainActivity
import com.solvovia.www.ui.home.activity.UserNewsActivity
import com.solvovia.www.ui.login.activity.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MessagesTest {
    @Before
    fun setUp() = TestSupport.useBackend()

    private fun tapMessages(): android.content.Intent {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        TestSupport.waitUntil { "精选推荐" in TestSupport.texts(main) }
        // Draining first means the returned Intent is the one from the rl_msg tap and not one
        // started while loading.
        while (shadowOf(main).nextStartedActivity != null) Unit
        main.findViewById<View>(R.id.rl_msg)!!.performClick()
        return shadowOf(main).nextStartedActivity
    }

    @Test
    fun messageEntryListsTheUsersMessages() {
        TestSupport.login()
        val next = tapMessages()
        assertEquals(UserNewsActivity::class.java.name, next.component!!.className)
        // The screen built from the recorded Intent loads the messages; both the titles and the
        // body text are checked.
        val news = Robolectric.buildActivity(UserNewsActivity::class.java, next).setup().get()
        TestSupport.waitUntil { "欢迎使用白鹭医学" in TestSupport.texts(news) }
        assertTrue(TestSupport.texts(news).containsAll(listOf("年会报名开启", "2030心血管年会现已开放报名")))
    }

    @Test
    fun messageEntryAsksToLogInFirst() {
        // No login is made in this test, so the entry routes to LoginActivity.
        assertEquals(LoginActivity::class.java.name, tapMessages().component!!.className)
    }
}
