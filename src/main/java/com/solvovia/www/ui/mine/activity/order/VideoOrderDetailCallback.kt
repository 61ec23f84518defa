/*
 * Receives the order-detail response for VideoOrderDetailActivity and copies the video fields into
 * its views. Amounts are labelled with a currency word chosen from pay_type. The order number is
 * written back into activity.mOrderSn, which the copy button depends on. A failed request shows
 * the exception message as a toast.
 */
package com.solvovia.www.ui.mine.activity.order

import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.hjq.http.listener.HttpCallback
import com.solvovia.www.R
import com.solvovia.www.http.HttpData
import com.solvovia.www.ui.mine.api.UserOrdeDetailApi
import com.solvovia.www.utils.glide.GlideApp
import okhttp3.Call

class VideoOrderDetailCallback (private val activity: VideoOrderDetailActivity) :
        HttpCallback<HttpData<UserOrdeDetailApi.Bean>>(activity) {

    override fun onSucceed(data: HttpData<UserOrdeDetailApi.Bean>) {
        // If data or video is null, no view is updated, the layout defaults stay and mOrderSn
        // remains empty.
        data.data?.video?.let {
            activity.findViewById<TextView>(R.id.tv_course_name).text = it.name
            // A pay_type of 1 picks the first label, and any other value picks the second. For
            // example, pay_type 1 with actual_amount "9.90" gives "<label> 9.90" in tv_type and
            // "9.90 <label>" in tv_actual_amount.
            val type = when(it.pay_type){
                1->{
                    "白鹭币"
                }
                else->{
                    "积分"
                }
            }
            activity.findViewById<TextView>(R.id.tv_type).text = "$type ${it.actual_amount}"

            // The safe call skips the image load when the view is absent. CenterCrop runs before
            // RoundedCorners, so the dp_6 radius rounds the corners of the cropped image.
            activity.findViewById<AppCompatImageView>(R.id.iv_img)?.let { iv->
                GlideApp.with(activity)
                        .load(it.pic)
                        .transform(MultiTransformation(CenterCrop(),RoundedCorners(activity.resources.getDimension(R.dimen.dp_6).toInt())))
                        .into(iv)
            }

            activity.findViewById<TextView>( R.id.tv_name).text = it.username
            // pay_time and video_num go through toString() so they are set as text.
            activity.findViewById<TextView>( R.id.tv_pay_time).text = it.pay_time.toString()
            activity.findViewById<TextView>( R.id.tv_amount).text = it.actual_amount
            activity.findViewById<TextView>( R.id.tv_mobile).text = it.mobile
            activity.findViewById<TextView>( R.id.tv_num).text = it.video_num.toString()
            activity.findViewById<TextView>( R.id.tv_order_sn).text = it.order_sn
            // This is the only place the activity's order number gets set.
            activity.mOrderSn = it.order_sn
            activity.findViewById<TextView>( R.id.tv_coupon_amount).text = it.discounts_amount
            activity.findViewById<TextView>( R.id.tv_actual_amount).text = "${it.actual_amount} $type"
        }
    }

    override fun onFail(e: Exception?) {
        super.onFail(e)
        activity.toast(e!!.message)
    }

    /**
     * onStart and onEnd have empty bodies with no super call, so the base class's handling for
     * request start and end does not run.
     */
    override fun onStart(call: Call) {
    }

    override fun onEnd(call: Call) {

    }
}
