package com.solvovia.www

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.time.Duration
import com.hjq.http.EasyConfig
import com.hjq.http.config.IRequestServer
import com.solvovia.backend.Backend
import com.solvovia.www.utils.MMKVUtil
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment

/** Shared by the tests: one backend stand-in, the app pointed at it, waiting on the main looper. */
object TestSupport {
    lateinit var backend: Backend

    /** Starts a backend stand-in with fresh seed data and points the freshly created app at it; the device gets an ANDROID_ID. */
    fun useBackend() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "robolectric-device")
        if (::backend.isInitialized) backend.stop()
        backend = Backend.start()
        EasyConfig.getInstance().setServer(IRequestServer { backend.url() })
    }

    /** Runs the main looper, its clock running ahead of real time (so delayed tasks come due), until [done] holds, for at most [ms]. */
    fun waitUntil(ms: Long = 10000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + ms
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    /** Runs the main looper for [ms] of real time, for an answer whose effect can't be waited on. */
    fun settle(ms: Long = 2000) {
        val start = System.currentTimeMillis()
        waitUntil(ms + 1000) { System.currentTimeMillis() - start > ms }
    }

    /** Logs in as the app does after a password login: token stored and sent as header. */
    fun login(mobile: String = "13800000000", password: String = "123456") {
        val body = okhttp3.FormBody.Builder().add("mobile", mobile).add("password", password).build()
        val request = okhttp3.Request.Builder().url(backend.url() + "/Login/loginPwd").post(body).build()
        val json = okhttp3.OkHttpClient().newCall(request).execute().body()!!.string()
        val token = com.google.gson.JsonParser.parseString(json).asJsonObject["data"].asJsonObject["ustoken"].asString
        MMKVUtil.putBoolean("IS_LOGIN", true)
        MMKVUtil.putString("TOKEN", token)
        EasyConfig.getInstance().addHeader("ustoken", token)
    }

    /** A GET on the backend stand-in as the logged-in user (test setup and server-side checks); the whole answer. */
    fun call(path: String, vararg params: Pair<String, String>): com.google.gson.JsonObject {
        val url = okhttp3.HttpUrl.get(backend.url() + path).newBuilder()
        params.forEach { url.addQueryParameter(it.first, it.second) }
        val request = okhttp3.Request.Builder().url(url.build()).header("ustoken", MMKVUtil.getString("TOKEN", "")).build()
        return com.google.gson.JsonParser.parseString(okhttp3.OkHttpClient().newCall(request).execute().body()!!.string()).asJsonObject
    }

    /**
     * Taps the middle of what shows of [view] as a finger would: a touch at that point of its window, laid out anew.
     * The window draws a frame every 50 ms (so scrolls run on), its scrolling parents bringing the view on-screen, until the
     * view shows there with a size for a second; the touch reaches it only if nothing above takes it.
     */
    fun tap(view: View) {
        val root = view.rootView
        fun force(v: View) { v.forceLayout(); (v as? ViewGroup)?.let { g -> (0 until g.childCount).forEach { force(g.getChildAt(it)) } } }
        force(root)
        root.requestLayout()
        val frame = Canvas(Bitmap.createBitmap(maxOf(root.width, 1), maxOf(root.height, 1), Bitmap.Config.ARGB_8888))
        val at = Rect()
        var shown = 0
        waitUntil {
            root.draw(frame)
            view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true)
            if (view.isShown && view.getGlobalVisibleRect(at)) shown++ else shown = 0
            shown > 20
        }
        val time = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            root.dispatchTouchEvent(MotionEvent.obtain(time, time, action, at.exactCenterX(), at.exactCenterY(), 0))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Drags a finger 300 px up across the middle of what shows of [view], as to see what lies below, and lets go. */
    fun swipeUp(view: View) {
        val at = Rect().also { view.getGlobalVisibleRect(it) }
        val down = SystemClock.uptimeMillis()
        fun touch(action: Int, dy: Float) =
            view.rootView.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, at.exactCenterX(), at.exactCenterY() - dy, 0))
        touch(MotionEvent.ACTION_DOWN, 0f)
        for (i in 1..10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            touch(MotionEvent.ACTION_MOVE, i * 30f)
        }
        touch(MotionEvent.ACTION_UP, 300f)
    }

    /** The next activity the app started, or null. */
    fun nextStarted(): String? =
        shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.component?.className

    /** All texts shown in the activity's window. */
    fun texts(activity: Activity): List<String> = texts(activity.window.decorView)

    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
