/*
 * Opens the detail screen for the tapped article. It looks the article up by model position in the
 * owner's mArticleData and ignores the clicked view id.
 */
package com.solvovia.www.ui

import com.drake.brv.BindingAdapter
import com.solvovia.www.ui.home.activity.ArticleDetailActivity

class ArticleItemClick(private val owner: NewHomeFragment) : Function2<BindingAdapter.BindingViewHolder, Int, Unit> {
    override fun invoke(holder: BindingAdapter.BindingViewHolder, viewId: Int) {
        ArticleDetailActivity.start(owner.requireActivity(), owner.mArticleData[holder.modelPosition].id.toString(), "精选文章")
    }
}
