/*
 * Fills one video grid cell from a videoBean model and does nothing for other model types. The
 * cover loads through GlideApp, center-cropped and then rounded with a radius from dp_6 in pixels,
 * after which tv_title gets the title and stv_price gets the tag.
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

class VideoItemBinder(private val home: NewHomeFragment) : (BindingAdapter.BindingViewHolder) -> Unit {

    override fun invoke(holder: BindingAdapter.BindingViewHolder) {

        val data = holder.model

        if (data != null && data is IndexApi.Bean.videoBean) {

            val sivIcon = holder.findView<ImageView>(R.id.siv_pic)

            sivIcon?.let {
                GlideApp.with(holder.context).load(data.pic).transform(
                    MultiTransformation(
                        CenterCrop(),
                        RoundedCorners(home.resources.getDimension(R.dimen.dp_6).toInt())
                    )
                ).into(it)
            }

            holder.findView<TextView>(R.id.tv_title).text = data.title
            // stv_price shows data.tag as it is; no separate price field is read here.
            holder.findView<TextView>(R.id.stv_price).text = data.tag
        }
    }
}
