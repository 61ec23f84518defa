package com.solvovia.www.shop

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.solvovia.www.R
import com.solvovia.www.TestSupport
import org.robolectric.Shadows.shadowOf

/** Small helpers for the shop tests: the backend as the logged-in user, views of the newest dialog, list rows. */
object Kit {
    /** GET on the backend stand-in as the logged-in user; returns the answer's data. */
    fun data(path: String, vararg params: Pair<String, String>): JsonObject = TestSupport.call(path, *params)["data"].asJsonObject

    fun coin() = data("/User/index")["egret_coin"].asString
    fun points() = data("/User/index")["integral"].asString

    private fun all(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { all(v.getChildAt(it)) } else emptyList()

    /** The shown view with that id that was added last (the newest dialog's, if a dialog has it), or null. */
    @Suppress("UNCHECKED_CAST")
    fun <T : View> shown(a: Activity, id: Int): T? = all(a.window.decorView).lastOrNull { it.id == id && it.isShown } as T?

    /** The view [shown] gives, waiting for it (dialogs show on a later pass of the main looper). */
    fun <T : View> view(a: Activity, id: Int): T {
        TestSupport.waitUntil(3000) { shown<T>(a, id) != null }
        return shown(a, id)!!
    }

    fun text(a: Activity, id: Int) = view<TextView>(a, id).text.toString()

    fun click(a: Activity, id: Int) = check(view<View>(a, id).performClick())

    /** Taps outside the dialog that shows the view [id] (on its mask), as a user closes it. */
    fun dismiss(a: Activity, id: Int) {
        var v: View = view(a, id)
        while (v.parent !== a.window.decorView) v = v.parent as View
        check(v.performClick())
        TestSupport.waitUntil(3000) { shown<View>(a, id) == null }
    }

    /** Row [pos] of the list, laid out as the screen would. */
    fun row(rv: RecyclerView, pos: Int): View {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        rv.layout(0, 0, 1080, rv.measuredHeight)
        return rv.findViewHolderForAdapterPosition(pos)!!.itemView
    }

    /** Clicks the view [id] in row [pos] of the list [rvId] shown last in [a]. */
    fun clickRow(a: Activity, rvId: Int, pos: Int, id: Int) =
        check(row(view(a, rvId), pos).findViewById<View>(id).performClick())

    /**
     * On a goods screen: raises the count, picks the second spec (its name view [nameId]), closes the spec dialog and
     * opens it again; gives whether each of the first two specs shows selected, then the price and count shown.
     */
    fun reopenSpecDialog(a: Activity, nameId: Int): List<Any> {
        TestSupport.waitUntil { shown<View>(a, R.id.tv_plus) != null }
        click(a, R.id.tv_plus)
        clickRow(a, R.id.rv_size, 1, nameId)
        dismiss(a, R.id.rv_size)
        TestSupport.tap(a.findViewById(R.id.rl_discounts))
        TestSupport.tap(a.findViewById(R.id.rl_goods_size))
        val selected = a.getColor(R.color.tab_indicator_start_color)
        return (0..1).map { row(view(a, R.id.rv_size), it).findViewById<TextView>(nameId).currentTextColor == selected } +
            listOf(text(a, R.id.tv_price), text(a, R.id.tv_count))
    }

    /** The next activity [a] started, waiting for it. */
    fun next(a: Activity): Intent {
        var next: Intent? = null
        TestSupport.waitUntil { next = shadowOf(a).nextStartedActivity; next != null }
        return next!!
    }
}
