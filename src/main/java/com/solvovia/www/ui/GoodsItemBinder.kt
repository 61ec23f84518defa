/*
 * Binds one goods card. Glide loads the cover image, center-crops it, then rounds its corners by
 * the dp_4 dimension converted to pixels, and the name and lowest price fill the text views. Rows
 * whose model is not a goods bean are left untouched.
 */
package com.solvovia.www.ui

import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.drake.brv.BindingAdapter
import com.solvovia.www.R
import com.solvovia.www.ui.home.api.IndexApi
import com.solvovia.www.utils.glide.GlideApp

class GoodsItemBinder(private val owner: NewHomeFragment) : Function1<BindingAdapter.BindingViewHolder, Unit> {
    override fun invoke(holder: BindingAdapter.BindingViewHolder) {
        val data = holder.getModel<Any?>()
        if (data is IndexApi.Bean.goodsBean) {
            holder.findView<ImageView>(R.id.iv_thumb)?.apply {
                GlideApp.with(holder.context)
                    .load(data.coverImg)
                    .transform(MultiTransformation(CenterCrop(), RoundedCorners(owner.resources.getDimension(R.dimen.dp_4).toInt())))
                    .into(this)
            }
            holder.findView<TextView>(R.id.tv_title).text = data.goodsName
            // The price is shown in the number's plain toString form, with no currency sign or
            // formatting.
            holder.findView<TextView>(R.id.tv_price).text = data.lowestPrice.toString()
        }

    }
}
