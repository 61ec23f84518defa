/*
 * Binds one article row. Glide loads the thumbnail, the text views get the title, view count and
 * tag, and a divider shows under each row except the last. The last row is found by comparing
 * against the size of the owner's mArticleData, so that list must match what the adapter shows.
 */
package com.solvovia.www.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.drake.brv.BindingAdapter
import com.solvovia.www.R
import com.solvovia.www.ui.home.api.IndexApi
import com.solvovia.www.utils.glide.GlideApp

class ArticleItemBinder(private val owner: NewHomeFragment) : Function1<BindingAdapter.BindingViewHolder, Unit> {
    override fun invoke(holder: BindingAdapter.BindingViewHolder) {
        val data = holder.getModel<Any?>()
        // Rows whose model is not an article bean are left untouched.
        if (data is IndexApi.Bean.articleBean) {
            holder.findView<ImageView>(R.id.iv_thumb)?.apply {
                GlideApp.with(holder.context)
                    .load(data.pic)
                    .transform(MultiTransformation(CenterCrop(), RoundedCorners(owner.resources.getDimension(R.dimen.dp_6).toInt())))
                    .into(this)
            }
            holder.findView<TextView>(R.id.tv_watch_count).text = data.viewsSum.toString() + "观看"
            holder.findView<TextView>(R.id.tv_title).text = data.title
            holder.findView<TextView>(R.id.tv_tag).text = data.tag
            // An empty tag hides the tag view; any other value, null included, keeps it visible.
            holder.findView<TextView>(R.id.tv_tag).visibility = if (data.tag == "") View.GONE else View.VISIBLE

            // With 5 articles, position 4 hides the divider and positions 0 to 3 show it.
            if(holder.modelPosition == owner.mArticleData.size -1){
                holder.findView<View>(R.id.view_line).visibility = View.GONE
            }else{
                holder.findView<View>(R.id.view_line).visibility = View.VISIBLE
            }
        }
    }
}
