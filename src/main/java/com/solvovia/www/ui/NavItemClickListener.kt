/*
 * Passes a tapped navigation entry's jumpType, url and name, looked up in mNavData by
 * modelPosition, to home.jumpEstimate with a fixed "0" second argument.
 */
package com.solvovia.www.ui

import com.drake.brv.BindingAdapter

class NavItemClickListener(private val home: NewHomeFragment) : (BindingAdapter.BindingViewHolder, Int) -> Unit {
    override fun invoke(holder: BindingAdapter.BindingViewHolder, viewId: Int) {
        home.jumpEstimate(
            home.mNavData[holder.modelPosition].jumpType.toString(),
            "0",
            home.mNavData[holder.modelPosition].url.toString(),
            home.mNavData[holder.modelPosition].name.toString()
        )
    }
}
