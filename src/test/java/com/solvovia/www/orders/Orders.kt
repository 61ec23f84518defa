package com.solvovia.www.orders

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.solvovia.www.TestSupport
import com.solvovia.www.utils.MMKVUtil

/** Orders placed and paid straight through the backend's HTTP paths, and list helpers. */
object Orders {
    /** Posts to the backend as the logged-in member; returns the answer's data, failing on a refusal. */
    fun call(path: String, vararg params: Pair<String, String>): JsonObject {
        val body = okhttp3.FormBody.Builder().apply { params.forEach { add(it.first, it.second) } }.build()
        val request = okhttp3.Request.Builder().url(TestSupport.backend.url() + path)
            .header("ustoken", MMKVUtil.getString("TOKEN", "")).post(body).build()
        val json = JsonParser.parseString(okhttp3.OkHttpClient().newCall(request).execute().body()!!.string()).asJsonObject
        check(json["status"].asInt == 1) { json.toString() }
        return json["data"].asJsonObject
    }

    /** A paid single video (心衰的药物治疗, 30 coin); its order id. */
    fun video(): String {
        val id = call("/video/placeOrder", "video_id" to "2", "order_type" to "1", "pay_type" to "1")["video_order_id"].asString
        call("/video/payOrder", "order_id" to id)
        return id
    }

    /** A paid sign-up to 基层医疗论坛 (标准参会, 100 coin); its order id. */
    fun meeting(): String {
        val id = call("/Meeting/meetingApply", "activity_id" to "3",
            "user_data" to """[{"userName":"张三","mobile":"13800000000"}]""", "type" to "1")["order_id"].asString
        call("/Meeting/payOrder", "type" to "1", "order_id" to id)
        return id
    }

    /** A paid one-night booking of 会展宾馆 标准间 (200 coin); its order id. */
    fun hotel(): String {
        val id = call("/Meeting/hotelAppoint", "room_id" to "3", "username" to "张三", "user_mobile" to "13800000000",
            "appoint_time_begin" to "2030-09-14", "appoint_time_end" to "2030-09-15", "number" to "1", "people_number" to "1")["order_id"].asString
        call("/Meeting/payOrder", "type" to "1", "order_id" to id)
        return id
    }

    /** The pager fragment whose "param1" argument is [type]. */
    fun tab(activity: FragmentActivity, type: String): Fragment =
        activity.supportFragmentManager.fragments.first { it.arguments?.getString("param1") == type }

    /** Waits until the list has [count] rows, lays it out and returns it. */
    fun rows(rv: RecyclerView, count: Int = 1): RecyclerView {
        TestSupport.waitUntil { (rv.adapter?.itemCount ?: 0) >= count }
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        rv.layout(0, 0, 1080, rv.measuredHeight)
        return rv
    }

    /** The title of tab [k] in the tab bar [bar]. */
    fun title(bar: View, k: Int): View {
        fun titles(v: View): List<View> = if (v is android.widget.TextView) listOf(v)
            else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { titles(g.getChildAt(it)) } } ?: emptyList()
        return titles(bar)[k]
    }

    /** The item view of row [i]. */
    fun row(rv: RecyclerView, i: Int = 0): View = rv.findViewHolderForAdapterPosition(i)!!.itemView
}

/** The simple class name of the activity an activity started last. */
fun android.app.Activity.started(): String? =
    org.robolectric.Shadows.shadowOf(this).nextStartedActivity?.component?.className?.substringAfterLast('.')

/** A view of the activity's window, dialogs shown in its decor view included. */
fun <V : View> android.app.Activity.find(id: Int): V? = window.decorView.rootView.findViewById(id)
