package com.solvovia.www.meeting

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.solvovia.www.R
import com.solvovia.www.TestSupport
import com.solvovia.www.ui.MainActivity
import com.solvovia.www.ui.MeetingFragment
import com.solvovia.www.ui.meeting.activity.MeetingDetailActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Steps shared by the meeting tests: the meeting tab, list rows, dialog views, the backend as the logged-in user. */
object Meeting {
    /** The main screen with its meeting tab chosen from the bottom bar. */
    fun openTab(): MeetingFragment {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        row(main.findViewById(R.id.rv_home_navigation), 2).performClick()
        return main.supportFragmentManager.fragments.filterIsInstance<MeetingFragment>().single()
    }

    inline fun <reified F : Fragment> page(tab: MeetingFragment): F =
        tab.childFragmentManager.fragments.filterIsInstance<F>().single()

    /** The item view at position i, the list laid out first (a horizontal one scrolled to it). */
    fun row(rv: RecyclerView, i: Int): View {
        val lm = rv.layoutManager
        val horizontal = lm is LinearLayoutManager && lm.orientation == RecyclerView.HORIZONTAL
        if (horizontal) rv.scrollToPosition(i)
        val exactly = View.MeasureSpec.EXACTLY
        rv.measure(View.MeasureSpec.makeMeasureSpec(if (rv.width > 0) rv.width else 1080, exactly),
            if (horizontal) View.MeasureSpec.makeMeasureSpec(if (rv.height > 0) rv.height else 400, exactly)
            else View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        rv.layout(rv.left, rv.top, rv.left + rv.measuredWidth, rv.top + rv.measuredHeight)
        return rv.findViewHolderForAdapterPosition(i)!!.itemView
    }

    fun rows(rv: RecyclerView?): Int = rv?.adapter?.itemCount ?: 0

    /** The last view with this id in the window: the topmost dialog's one. */
    fun <V : View> top(activity: Activity, id: Int): V {
        TestSupport.waitUntil { all(activity.window.decorView, id).isNotEmpty() }
        return all(activity.window.decorView, id).last() as V
    }

    private fun all(v: View, id: Int): List<View> =
        (if (v.id == id) listOf(v) else emptyList()) +
            (if (v is ViewGroup) (0 until v.childCount).flatMap { all(v.getChildAt(it), id) } else emptyList())

    /** The activity the given one started next, waiting for it. */
    fun next(activity: Activity): Intent {
        var intent: Intent? = null
        TestSupport.waitUntil { intent = shadowOf(activity).nextStartedActivity; intent != null }
        return intent!!
    }

    /** The meeting detail screen as the lists open it (type "2" = ended). */
    fun detail(id: String, type: String): MeetingDetailActivity {
        val app = RuntimeEnvironment.getApplication()
        MeetingDetailActivity.start(app, id, type)
        val detail = Robolectric.buildActivity(MeetingDetailActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        TestSupport.waitUntil { detail.findViewById<TextView>(R.id.tv_title).text.isNotEmpty() }
        return detail
    }

    /** The screen started from this one, built. */
    fun <A : Activity> open(from: Activity, type: Class<A>): A {
        val intent = next(from)
        check(intent.component!!.className == type.name) { "started " + intent.component }
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** A request to the backend stand-in as the logged-in user; the whole answer. */
    fun call(path: String, vararg params: Pair<String, String>): JsonObject = TestSupport.call(path, *params)

    fun coin(): Double = call("/User/index")["data"].asJsonObject["egret_coin"].asString.toDouble()
}
