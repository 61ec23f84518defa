package com.solvovia.www.course

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.solvovia.www.TestSupport
import com.solvovia.www.ui.course.activity.CourseDetailActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Helpers of the course tests: screens opened as the app opens them, views found as a user sees them. */
object Course {
    /** The course detail screen, started as CourseDetailActivity.start does, once its answer is shown. */
    fun detail(type: String, classId: String, videoId: String): CourseDetailActivity {
        CourseDetailActivity.start(RuntimeEnvironment.getApplication(), type, classId, videoId)
        val activity = Robolectric.buildActivity(CourseDetailActivity::class.java, next()).setup().get()
        TestSupport.waitUntil { activity.findViewById<TextView>(com.solvovia.www.R.id.tv_count).text.isNotEmpty() }
        return activity
    }

    /** The intent of the activity the app started last. */
    fun next(from: Activity? = null): Intent =
        (if (from != null) shadowOf(from).nextStartedActivity else shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)!!

    /** A list laid out so its rows exist, once it holds [count] rows. */
    fun rows(rv: RecyclerView, count: Int = 1): RecyclerView {
        TestSupport.waitUntil { (rv.adapter?.itemCount ?: 0) >= count }
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        rv.layout(0, 0, 1080, rv.measuredHeight)
        return rv
    }

    fun row(rv: RecyclerView, i: Int): View = rv.findViewHolderForAdapterPosition(i)!!.itemView

    /** The last shown view with that id in the window (the topmost dialog's), once there is one. */
    fun <V : View> last(activity: Activity, id: Int): V {
        var found: View? = null
        TestSupport.waitUntil { found = all(activity.window.decorView).lastOrNull { it.id == id && shown(it) }; found != null }
        @Suppress("UNCHECKED_CAST")
        return found as V
    }

    /** Clicks the last shown text view reading [text], once there is one. */
    fun click(activity: Activity, text: String) {
        var found: View? = null
        TestSupport.waitUntil { found = all(activity.window.decorView).lastOrNull { it is TextView && it.text.toString() == text && shown(it) }; found != null }
        found!!.performClick()
    }

    private fun shown(v: View): Boolean = v.visibility == View.VISIBLE && (v.parent !is View || shown(v.parent as View))

    private fun all(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { all(v.getChildAt(it)) } else emptyList()

    /** A call to the backend stand-in as the logged-in member (test setup and server-side checks). */
    fun call(path: String, vararg params: Pair<String, String>): JsonObject = TestSupport.call(path, *params)

    /** The member's purse as the server keeps it: egret_coin or integral. */
    fun purse(key: String): Double = call("/User/index")["data"].asJsonObject[key].asDouble
}
