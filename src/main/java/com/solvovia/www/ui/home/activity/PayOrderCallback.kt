/*
 * Handles the payment response for an exchange order by opening MeetingHotelReserveActivity and
 * finishing the current activity in both outcomes. Success passes the order id with "1", and
 * failure passes an empty id with "2". Both pass "3", and failure also shows the message as a
 * toast.
 */
package com.solvovia.www.ui.home.activity

import com.hjq.http.listener.HttpCallback
import com.solvovia.www.http.HttpData
import com.solvovia.www.ui.home.api.IntegralPayOrderApi
import com.solvovia.www.ui.meeting.activity.MeetingHotelReserveActivity
import okhttp3.Call

/**
 * 提交积分兑换订单接口回调
 */

class PayOrderCallback(private val activity: SubmitIntegralOrderActivity,private val orderId: String): HttpCallback<HttpData<IntegralPayOrderApi.Bean>>(activity) {

    override fun onSucceed(data: HttpData<IntegralPayOrderApi.Bean>) {
        MeetingHotelReserveActivity.start(activity, orderId, "1", "3",)
        activity.finish()
    }

    override fun onFail(e: Exception?) {
        super.onFail(e)
        MeetingHotelReserveActivity.start(activity, "", "2", "3")
        activity.finish()
        activity.toast(e!!.message)
    }

    override fun onEnd(call: Call) {
    }

    override fun onStart(call: Call) {
    }
}
