/*
 * Ends the submit flow after the pay request. On success it opens MeetingHotelReserveActivity with
 * the real orderId and "1", "1". On failure it runs the base handling, opens it with an empty id
 * and "2", "1", and shows the error. Either way the submit activity finishes, so it leaves the
 * back stack.
 */
package com.solvovia.www.ui.course.activity

import com.hjq.http.listener.HttpCallback
import com.solvovia.www.http.HttpData
import com.solvovia.www.ui.course.api.VideoPayOrderApi
import com.solvovia.www.ui.meeting.activity.MeetingHotelReserveActivity
import okhttp3.Call

/**
 * 支付订单结果回调
 * @param activity 上下文
 * @param orderId 订单ID
 */
class PayOrderCallback (
    val activity: VideoOrderSubmitActivity,
    private val orderId:String

): HttpCallback<HttpData<VideoPayOrderApi.Bean?>?>(activity) {


    override fun onSucceed(result: HttpData<VideoPayOrderApi.Bean?>?) {

        MeetingHotelReserveActivity.start(activity,orderId,"1", "1")
        activity.finish()
    }

    override fun onStart(call: Call?) {

    }

    override fun onEnd(call: Call?) {

    }


    override fun onFail(e: Exception?) {
        super.onFail(e)
        MeetingHotelReserveActivity.start(activity,"","2", "1")
        activity.toast(e?.message)
        activity.finish()
    }
}
