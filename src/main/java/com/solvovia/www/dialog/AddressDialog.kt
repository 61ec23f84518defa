/*
 * Runs a bottom-sheet picker on two parallel lists: picked holds one chosen name per level, and
 * levels holds the names offered at each level, one entry longer than picked while the dialog
 * stays open. The tab strip and the pager of per-level lists read both lists through lambdas, so
 * notifyDataSetChanged is enough to show a change. pick trims both lists back to the tapped level,
 * appends the next level and turns the pager, and an empty next level ends the dialog through
 * onSelected. The Builder constructs the dialog, sets the title, replays a preset through pick,
 * then shows it.
 */
package com.solvovia.www.dialog

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.solvovia.www.R
import com.solvovia.www.base.BaseDialog
import com.solvovia.www.utils.SizeUtils

/**
 * Region picker at the bottom of the screen: province, then city, then area, from the list in
 * R.raw.province ([{"name", "city": [{"name", "area": ["..."]}]}]). The tabs show the picks made so
 * far, the shown level's tab highlighted; a tap on one goes back to that level. A city without
 * areas is picked with area "".
 */
class AddressDialog private constructor(context: Context, private val listener: OnListener?) : BaseDialog(context) {

    interface OnListener {
        fun onSelected(dialog: BaseDialog?, province: String, city: String, area: String)
        fun onCancel(dialog: BaseDialog?)
    }

    /**
     * Gson fills these by field name and leaves city or area null when the JSON lacks them, hence
     * the orEmpty calls in pick.
     */
    private class Province(val name: String, val city: List<City>?)
    private class City(val name: String, val area: List<String>?)

    /**
     * The raw JSON is read and parsed on the calling thread each time a dialog is constructed.
     */
    private val provinces: List<Province> = context.resources.openRawResource(R.raw.province).bufferedReader().use {
        Gson().fromJson(it, object : TypeToken<List<Province>>() {}.type)
    }

    /** The picks so far: one name per level. */
    private val picked = mutableListOf<String>()

    /** The names to pick from at each level, up to the one after the last pick. */
    private val levels = mutableListOf(provinces.map { it.name })

    /**
     * The tabs are the picks plus one placeholder, so tab i lines up with page i and is
     * highlighted while page i is shown. pager is only read when a tab is bound or tapped, after
     * init has set it.
     */
    private val tabAdapter = NameAdapter({ picked + "请选择" }, { index -> index == pager.currentItem }) { index ->
        pager.currentItem = index
    }
    private val pageAdapter = PageAdapter()
    private lateinit var pager: ViewPager2

    init {
        setContentView(R.layout.address_dialog)
        window?.apply {
            setGravity(Gravity.BOTTOM)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setWindowAnimations(R.style.BottomAnimStyle)
        }
        findViewById<RecyclerView>(R.id.rv_address_tab)!!.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = tabAdapter
        }
        pager = findViewById(R.id.vp_address_pager)!!
        pager.adapter = pageAdapter
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Keeps the tab highlight in step with swipes as well as tab taps.
                tabAdapter.notifyDataSetChanged()
            }
        })
        findViewById<ImageView>(R.id.iv_address_close)!!.setOnClickListener { cancel() }
        // cancel() from the close button, back or an outside touch reaches onCancel. The dismiss()
        // in pick does not, so a finished pick reports only onSelected.
        setOnCancelListener { listener?.onCancel(this) }
    }

    /** Picks name at level; the last level ends the dialog. */
    private fun pick(level: Int, name: String) {
        // Dropping the picks and levels after the tapped level lets an earlier choice be changed.
        // With picks [P1, C1] and levels [provinces, cities of P1, areas of C1], picking P2 at
        // level 0 leaves [P2] and then [provinces, cities of P2].
        while (picked.size > level) picked.removeAt(picked.size - 1)
        while (levels.size > level + 1) levels.removeAt(levels.size - 1)
        picked.add(name)
        // picked[0] always comes from level 0, which lists only province names, so this lookup
        // finds it.
        val province = provinces.first { it.name == picked[0] }
        val next = when (level) {
            0 -> province.city.orEmpty().map { it.name }
            1 -> province.city.orEmpty().first { it.name == name }.area.orEmpty()
            else -> emptyList()
        }
        // An empty next level ends the pick: a province without cities gives (P, "", ""), a city
        // without areas gives (P, C, ""), and a pick at level 2 always ends here.
        if (next.isEmpty()) {
            listener?.onSelected(this, picked[0], picked.getOrElse(1) { "" }, picked.getOrElse(2) { "" })
            dismiss()
            return
        }
        levels.add(next)
        tabAdapter.notifyDataSetChanged()
        // Rebinding the pages also refreshes the highlight of the new pick on the page where it
        // was made.
        pageAdapter.notifyDataSetChanged()
        pager.currentItem = level + 1
    }

    /** Opens at the given province and city when the list has them. */
    private fun preset(province: String?, city: String?) {
        val p = provinces.firstOrNull { it.name == province } ?: return
        // A province without cities, or a city without areas, would make pick end the dialog
        // before it is even shown, so the preset stops short of such a pick.
        if (p.city.isNullOrEmpty()) return
        pick(0, p.name)
        val c = p.city.orEmpty().firstOrNull { it.name == city } ?: return
        if (c.area.isNullOrEmpty()) return
        pick(1, c.name)
    }

    /** One page per level, each a list of names. */
    private inner class PageAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount() = levels.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val list = RecyclerView(parent.context)
            list.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            list.layoutManager = LinearLayoutManager(parent.context)
            return object : RecyclerView.ViewHolder(list) {}
        }

        /**
         * Each bind builds a fresh adapter for its level. A row counts as selected when it equals
         * the name picked at that level, and a tap picks at this page's level.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder.itemView as RecyclerView).adapter = NameAdapter(
                { levels[position] }, { index -> picked.getOrNull(position) == levels[position][index] }
            ) { index -> pick(position, levels[position][index]) }
        }
    }

    /** A list of names as text rows; the selected ones are highlighted. */
    private class NameAdapter(
        private val names: () -> List<String>,
        private val selected: (Int) -> Boolean,
        private val onClick: (Int) -> Unit
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * The name list is fetched on every call, so the adapter follows lists that were changed
         * or replaced after it was made.
         */
        override fun getItemCount() = names().size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val text = TextView(parent.context)
            val padding = SizeUtils.dp2px(parent.context, 12f)
            text.setPadding(padding, padding, padding, padding)
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            return object : RecyclerView.ViewHolder(text) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val text = holder.itemView as TextView
            text.text = names()[position]
            val color = if (selected(position)) R.color.tab_text_selected else R.color.tab_text_normal
            text.setTextColor(ContextCompat.getColor(text.context, color))
            // The position is read when the row is tapped, not when it was bound.
            text.setOnClickListener { onClick(holder.bindingAdapterPosition) }
        }
    }

    class Builder(private val context: Context) {

        private var title: String? = null
        private var province: String? = null
        private var city: String? = null
        private var listener: OnListener? = null

        fun setTitle(title: String) = apply { this.title = title }

        fun setProvince(province: String) = apply { this.province = province }

        fun setCity(city: String) = apply { this.city = city }

        fun setListener(listener: OnListener) = apply { this.listener = listener }

        fun show(): AddressDialog {
            val dialog = AddressDialog(context, listener)
            // The layout exists once init has run, so the title can be set here. preset runs
            // before show, so the dialog opens on the deepest preset level.
            dialog.findViewById<TextView>(R.id.tv_address_title)!!.text = title
            dialog.preset(province, city)
            dialog.show()
            return dialog
        }
    }
}
