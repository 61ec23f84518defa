/*
 * Opens LiveDetailActivity for a tapped live row, using the id of the mLiveData entry at the row's
 * modelPosition.
 */
package com.solvovia.www.ui

import com.drake.brv.BindingAdapter
import com.solvovia.www.ui.home.activity.LiveDetailActivity

class LiveItemClickListener(private val home: NewHomeFragment) : (BindingAdapter.BindingViewHolder, Int) -> Unit {
    override fun invoke(holder: BindingAdapter.BindingViewHolder, viewId: Int) {
        LiveDetailActivity.start(holder.context,
            home.mLiveData[holder.modelPosition].id.toString()
        )
    }
}
