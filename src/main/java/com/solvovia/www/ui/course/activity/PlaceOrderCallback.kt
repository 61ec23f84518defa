package com.solvovia.www.ui.course.activity

import com.hjq.http.listener.HttpCallback
import com.solvovia.www.http.HttpData
import com.solvovia.www.ui.course.api.VideoPlaceOrderApi
import com.solvovia.www.ui.meeting.activity.MeetingHotelReserveActivity
import okhttp3.Call

/**
 * 下单结果回调
 * @param activity 上下文
 */
class PlaceOrderCallback (
    val activity: VideoOrderSubmitActivity

): HttpCallback<HttpData<VideoPlaceOrderApi.Bean?>?>(activity) {


    override fun onSucceed(result: HttpData<VideoPlaceOrderApi.Bean?>?) {

        // A success without data does nothing; otherwise payment starts for video_order_id, which
        // must be non-null.
        result?.data?.let { activity.payOrder(it.video_order_id!!) }
    }

    override fun onStart(call: Call?) {

    }

    override fun onEnd(call: Call?) {

    }


    /**
     * Failure passes an empty order id with "2", "1": a failed course order, like the pay failure.
     */
    override fun onFail(e: Exception?) {
        super.onFail(e)
        MeetingHotelReserveActivity.start(activity,"","2", "1")
        activity.finish()
        activity.toast(e?.message)
    }
}
