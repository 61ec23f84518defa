package com.solvovia.www.mine

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.solvovia.www.TestSupport
import org.robolectric.Shadows.shadowOf

/** Direct calls to the backend stand-in as the logged-in user, and a few ways of reaching what a screen shows. */
object Server {
    fun get(path: String, vararg params: Pair<String, String>): JsonObject = TestSupport.call(path, *params)

    /** A settings block of the stand-in's data (e.g. "version"), changed in place by the caller. */
    fun conf(name: String): JsonObject {
        val db = TestSupport.backend.javaClass.getDeclaredField("db").apply { isAccessible = true }.get(TestSupport.backend)
        return db.javaClass.getDeclaredMethod("conf", String::class.java).apply { isAccessible = true }.invoke(db, name) as JsonObject
    }

    /** The rows of a table of the stand-in's data (e.g. "feedback"). */
    fun table(name: String): com.google.gson.JsonArray {
        val db = TestSupport.backend.javaClass.getDeclaredField("db").apply { isAccessible = true }.get(TestSupport.backend)
        return db.javaClass.getDeclaredMethod("rows", String::class.java).apply { isAccessible = true }.invoke(db, name) as com.google.gson.JsonArray
    }

    /** Points the app at a second server that answers every request as a success with no data; the caller stops it. */
    fun noData(): com.sun.net.httpserver.HttpServer {
        val server = com.sun.net.httpserver.HttpServer.create(java.net.InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { ex ->
            val body = """{"status":1,"msg":"","info":"","data":null}""".toByteArray()
            ex.sendResponseHeaders(200, body.size.toLong())
            ex.responseBody.use { it.write(body) }
        }
        server.start()
        com.hjq.http.EasyConfig.getInstance().setServer(com.hjq.http.config.IRequestServer { "http://127.0.0.1:${server.address.port}/app/v1" })
        return server
    }

    /** The texts of each row of a list, laid out tall enough to hold them all. */
    fun rows(rv: RecyclerView): List<String> {
        rv.requestLayout()
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 8000)
        return (0 until (rv.adapter?.itemCount ?: 0)).map {
            val holder = rv.findViewHolderForAdapterPosition(it)
            if (holder == null) System.err.println("no row $it: ${rv.childCount} children, ${rv.adapter?.itemCount} items, ${rv.height} high")
            holder?.let { h -> TestSupport.texts(h.itemView).joinToString(" ") } ?: "?"
        }
    }

    fun row(rv: RecyclerView, i: Int): View {
        rows(rv)
        return rv.findViewHolderForAdapterPosition(i)!!.itemView
    }

    /** Clicks the last shown view with that id in the activity's window (the topmost dialog's), after the looper ran. */
    fun click(activity: Activity, id: Int) {
        shadowOf(android.os.Looper.getMainLooper()).idle()
        fun all(v: View): List<View> = if (v.visibility != View.VISIBLE) emptyList()
            else (if (v.id == id) listOf(v) else emptyList()) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())
        checkNotNull(all(activity.window.decorView.rootView).lastOrNull()) { "no view $id shown" }.performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    /** Clicks the first shown TextView with that text under root. */
    fun clickText(root: View, text: String) {
        findText(root, text).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    /** The first shown TextView with that text under root, after the looper ran. */
    fun findText(root: View, text: String): View {
        shadowOf(android.os.Looper.getMainLooper()).idle()
        fun find(v: View): View? = when {
            v.visibility != View.VISIBLE -> null
            v is TextView && v.text.toString() == text -> v
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        return checkNotNull(find(root)) { "no $text in ${TestSupport.texts(root)}" }
    }
}
