package com.solvovia.www

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import com.solvovia.www.base.app.AppApplication
import org.robolectric.TestLifecycleApplication
import java.lang.reflect.Method

/**
 * The app as the tests run it: after each test every activity's window is taken down, so nothing a test leaves
 * behind (an answer still on its way, a dialog's layout listener on the screen under it) lays a window out
 * between tests, when Robolectric has no app.
 */
class TestApp : AppApplication(), TestLifecycleApplication {
    override fun beforeTest(method: Method) {}

    override fun prepareTest(test: Any) {}

    override fun afterTest(method: Method) {
        val monitor = ActivityLifecycleMonitorRegistry.getInstance()
        Stage.values().flatMap { monitor.getActivitiesInStage(it) }.distinct().forEach { activity ->
            activity.window.decorView.takeIf { it.isAttachedToWindow }?.let { activity.windowManager.removeViewImmediate(it) }
        }
    }
}
