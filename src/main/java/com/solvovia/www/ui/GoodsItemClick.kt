/*
 * Opens the tapped goods item's detail screen only for a logged-in user, indexing the owner's
 * mGoodsData by model position. Otherwise it sends the user to log in.
 */
package com.solvovia.www.ui

import com.drake.brv.BindingAdapter
import com.solvovia.www.ui.home.activity.GoodsDetailActivity

class GoodsItemClick(private val owner: NewHomeFragment) : Function2<BindingAdapter.BindingViewHolder, Int, Unit> {
    override fun invoke(holder: BindingAdapter.BindingViewHolder, viewId: Int) {
        if (owner.isLogin()) {
            GoodsDetailActivity.start(holder.context, owner.mGoodsData[holder.modelPosition].id.toString())
        } else {
            owner.toLogin()
        }

    }
}
