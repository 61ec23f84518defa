package com.solvovia.www.ui

import com.drake.brv.BindingAdapter
import com.solvovia.www.ui.home.activity.GoodsDetailActivity

/**
 * The Int argument is not used.
 */
class GoodsItemClick(private val owner: NewHomeFragment) : Function2<BindingAdapter.BindingViewHolder, Int, Unit> {
    override fun invoke(onClick: BindingAdapter.BindingViewHolder, int: Int) {
        // Goods details need a login; otherwise toLogin runs and no detail page opens.
        if (owner.isLogin()) {
            GoodsDetailActivity.start(onClick.context, owner.mGoodsData[onClick.modelPosition].id.toString())
        } else {
            owner.toLogin()
        }

    }
}
