/*
 * Handles the place-order response by passing the returned order_id to activity.payOrder. On
 * failure it opens MeetingHotelReserveActivity with an empty id, "2" and "2" and finishes the
 * activity, showing no toast.
 */
package com.solvovia.www.ui.home.activity

import com.hjq.http.listener.HttpCallback
import com.solvovia.www.http.HttpData
import com.solvovia.www.ui.home.api.GoodsPlaceOrderApi
import com.solvovia.www.ui.meeting.activity.MeetingHotelReserveActivity
import okhttp3.Call

class SubmitGoodsOrderPlaceCallback constructor(private val activity: SubmitGoodsOrderActivity) :
    HttpCallback<HttpData<GoodsPlaceOrderApi.Bean>>(activity) {

    public override fun onStart(call: Call) {

    }

    public override fun onSucceed(data: HttpData<GoodsPlaceOrderApi.Bean>) {
       // A success with null data does nothing, so payOrder is not called and the screen stays
       // open.
       data.data?.let {
           activity.payOrder(it.order_id)
       }
    }

    public override fun onFail(e: Exception?) {
        super.onFail(e)
        MeetingHotelReserveActivity.start(activity,"", "2", "2")
        activity.finish()
    }

    public override fun onEnd(call: Call) {

    }

}
