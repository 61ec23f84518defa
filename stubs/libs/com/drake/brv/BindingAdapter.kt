// Stand-in for BRV's BindingAdapter (com.drake.brv), written from the app's calls.
package com.drake.brv

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

/**
 * A RecyclerView adapter over [models]. The item view type is the layout id picked for the model's
 * class; that layout is inflated, bound through [onBind], and the child ids given to [onClick]
 * call their block with the clicked id.
 */
class BindingAdapter : RecyclerView.Adapter<BindingAdapter.BindingViewHolder>() {

    /** Layout pickers by exact model class. */
    val typePool: MutableMap<Class<*>, Any.(Int) -> Int?> = mutableMapOf()

    private val interfacePool: MutableMap<Class<*>, Any.(Int) -> Int?> = mutableMapOf()
    private var onBindBlock: (BindingViewHolder.() -> Unit)? = null
    private val clickBlocks: MutableMap<Int, BindingViewHolder.(Int) -> Unit> = linkedMapOf()

    var models: List<Any?>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /** Registers a layout picker for models that are instances of [type] (an interface or a supertype). */
    fun addInterfaceType(type: Class<*>, block: Any.(Int) -> Int?) {
        interfacePool[type] = block
    }

    inline fun <reified M> addType(@LayoutRes layout: Int) {
        if (M::class.java.isInterface) {
            addInterfaceType(M::class.java) { layout }
        } else {
            typePool[M::class.java] = { layout }
        }
    }

    /** Registers [block] to pick the layout of each model of type M from the model and its position. */
    inline fun <reified M> addType(noinline block: M.(Int) -> Int) {
        val picker: Any.(Int) -> Int? = { position -> (this as M).block(position) }
        if (M::class.java.isInterface) {
            addInterfaceType(M::class.java, picker)
        } else {
            typePool[M::class.java] = picker
        }
    }

    fun onBind(block: BindingViewHolder.() -> Unit) {
        onBindBlock = block
    }

    fun onClick(@IdRes vararg id: Int, block: BindingViewHolder.(viewId: Int) -> Unit) {
        for (i in id) clickBlocks[i] = block
    }

    fun onClick(@IdRes id: Int, block: BindingViewHolder.(viewId: Int) -> Unit) {
        clickBlocks[id] = block
    }

    @JvmName("onClickOfId")
    fun @receiver:IdRes Int.onClick(block: BindingViewHolder.(viewId: Int) -> Unit) {
        clickBlocks[this] = block
    }

    override fun getItemCount(): Int = models?.size ?: 0

    override fun getItemViewType(position: Int): Int {
        val model = models!![position] ?: throw IllegalStateException("Null model at position $position")
        val picker = typePool[model.javaClass]
            ?: interfacePool.entries.firstOrNull { it.key.isInstance(model) }?.value
            ?: typePool.entries.firstOrNull { it.key.isInstance(model) }?.value
            ?: throw IllegalStateException("No type registered for ${model.javaClass.name}")
        return model.picker(position) ?: throw IllegalStateException("No layout for ${model.javaClass.name}")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        val holder = BindingViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false))
        for ((id, block) in clickBlocks) {
            holder.itemView.findViewById<View>(id)?.setOnClickListener { holder.block(id) }
        }
        return holder
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        holder._data = models!![position]
        onBindBlock?.invoke(holder)
    }

    inner class BindingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val context: Context = itemView.context

        /** The model last bound to this holder. */
        var _data: Any? = null
            internal set

        val model: Any?
            @JvmName("model") get() = _data

        /** The holder's position in [models]. */
        val modelPosition: Int
            @JvmName("modelPosition") get() = layoutPosition

        fun getModelPosition(): Int = modelPosition

        @Suppress("UNCHECKED_CAST")
        fun <M> getModel(): M = _data as M

        fun <V : View> findView(@IdRes id: Int): V = itemView.findViewById(id)
    }
}
