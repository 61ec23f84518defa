/*
 * Handles the place-order response by passing a returned bean's order_id to activity.payOrder,
 * which chains straight into payment. On failure it opens MeetingHotelReserveActivity with an
 * empty id, "2" and "3", and finishes the activity without a toast.
 */
package com.solvovia.www.ui.home.activity

import com.hjq.http.listener.HttpCallback
import com.solvovia.www.http.HttpData
import com.solvovia.www.ui.home.api.IntegralPlaceOrderApi
import com.solvovia.www.ui.meeting.activity.MeetingHotelReserveActivity
import okhttp3.Call

/**
 * 结算积分兑换订单接口回调
 */

class PlaceOrderCallback(private val activity: SubmitIntegralOrderActivity): HttpCallback<HttpData<IntegralPlaceOrderApi.Bean>>(activity) {

    override fun onSucceed(data: HttpData<IntegralPlaceOrderApi.Bean>) {
        // A null payload ends the flow silently, with no payment and no navigation.
        data.data?.let { bean ->
            bean.order_id.let {
                activity.payOrder(it)
            }
        }
    }

    override fun onFail(e: Exception?) {
        super.onFail(e)
        MeetingHotelReserveActivity.start(activity, "", "2", "3")
        activity.finish()
    }

    override fun onEnd(call: Call) {
    }

    override fun onStart(call: Call) {
    }
}
