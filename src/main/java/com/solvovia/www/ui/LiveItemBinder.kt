/*
 * Fills one live-stream row from a liveBean model and skips any other model type. It loads the
 * cover, sets title and time text, then uses status (1, 2 or 3) to pick the audience caption,
 * button label and button background. It hides the divider on the last row by comparing
 * modelPosition with home.mLiveData, so that list must hold the adapter's items in the same order.
 */
package com.solvovia.www.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.drake.brv.BindingAdapter
import com.solvovia.www.R
import com.solvovia.www.ui.home.api.IndexApi
import com.solvovia.www.utils.glide.GlideApp

class LiveItemBinder(private val home: NewHomeFragment) : (BindingAdapter.BindingViewHolder) -> Unit {

    override fun invoke(holder: BindingAdapter.BindingViewHolder) {

        val data = holder.model

        if (data != null && data is IndexApi.Bean.liveBean) {

            val sivIcon = holder.findView<ImageView>(R.id.siv_pic)

            sivIcon?.let {
                // CenterCrop runs before RoundedCorners, so the corners are cut on the cropped
                // image; the dp_6 radius is read in pixels and truncated to int.
                GlideApp.with(holder.context).load(data.coverImg).transform(
                    MultiTransformation(
                        CenterCrop(),
                        RoundedCorners(home.resources.getDimension(R.dimen.dp_6).toInt())
                    )
                )
                    .into(it)
            }

            holder.findView<TextView>(R.id.tv_title).text = data.title
            holder.findView<TextView>(R.id.tv_anchor).text = data.trailTime

            // Status values other than 1, 2 and 3 match no branch, so the audience and button
            // views keep whatever a recycled holder last showed.
            when (data.status) {

                1 -> {
                    holder.findView<TextView>(R.id.tv_audience).text =
                        data.appointmentNum.toString() + "人已预约"

                    holder.findView<TextView>(R.id.stv_btn).text =
                        if (data.isAppoint == 1) "已预约" else "开播预约"

                    holder.findView<TextView>(R.id.stv_btn)
                        .background = ContextCompat.getDrawable(
                        holder.context,
                        R.drawable.shape_home_live_green_8dp
                    )
                }

                2 -> {
                    holder.findView<TextView>(R.id.tv_audience).text =
                        data.watchNum.toString() + "正在观看中"

                    holder.findView<TextView>(R.id.stv_btn).text = "正在直播"

                    holder.findView<TextView>(R.id.stv_btn)
                        .background = ContextCompat.getDrawable(
                        holder.context,
                        R.drawable.shape_home_live_blue_8dp
                    )
                }

                3 -> {
                    // Both captions depend on isPlayback: watchNum 120 with isPlayback 1 shows the
                    // watching-now suffix and the limited-replay label, while any other value
                    // shows a plain viewed count and the ended label.
                    holder.findView<TextView>(R.id.tv_audience).text = data.watchNum.toString() +
                            if (data.isPlayback == 1) "人正在观看中" else "人观看"

                    holder.findView<TextView>(R.id.stv_btn).text =
                        if (data.isPlayback == 1) "限时回放" else "已结束"

                    holder.findView<TextView>(R.id.stv_btn)
                        .background = ContextCompat.getDrawable(
                        holder.context,
                        R.drawable.shape_home_live_gray_8dp
                    )
                }
            }
            // 如果是item是最后一条就隐藏分割线
            if (holder.modelPosition == home.mLiveData.size - 1) {
                // Both branches set visibility because holders are recycled; with mLiveData of
                // size 3, only modelPosition 2 hides view_line.
                holder.findView<View>(R.id.view_line).visibility = View.GONE
            } else {
                holder.findView<View>(R.id.view_line).visibility = View.VISIBLE
            }
        }
    }
}
