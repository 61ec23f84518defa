// Stand-in for BRV's RecyclerView extensions (com.drake.brv.utils), written from the app's calls.
package com.drake.brv.utils

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter

/** Gives the list a vertical LinearLayoutManager. */
fun RecyclerView.linear(): RecyclerView {
    layoutManager = LinearLayoutManager(context)
    return this
}

/** Creates a [BindingAdapter], lets [block] configure it, sets it on the list and returns it. */
fun RecyclerView.setup(block: BindingAdapter.(RecyclerView) -> Unit): BindingAdapter {
    val adapter = BindingAdapter()
    adapter.block(this)
    this.adapter = adapter
    return adapter
}

/** The models of the list's [BindingAdapter]. */
var RecyclerView.models: List<Any?>?
    get() = (adapter as BindingAdapter).models
    set(value) {
        (adapter as BindingAdapter).models = value
    }

/** The models of an adapter that may be missing; setting them on a missing adapter does nothing. */
var BindingAdapter?.models: List<Any?>?
    get() = this?.models
    set(value) {
        this?.models = value
    }

/** Sets the models of the list's [BindingAdapter]. */
@JvmName("setModelsOf")
fun RecyclerView.setModels(models: List<Any?>?) {
    this.models = models
}

/** The same as [BindingAdapter.addType], which takes precedence inside an adapter's own scope. */
inline fun <reified M> BindingAdapter.addType(@LayoutRes layout: Int) {
    addType<M>(layout)
}
