/*
 * Handles the payment response for orderId. On success it opens MeetingHotelReserveActivity with
 * orderId, "1" and "2", posts a BaseEvent with COURSE_UPDATE on the default EventBus, and finishes
 * the activity. On failure it opens the same screen with an empty id, "2" and "2", finishes, and
 * then toasts the message.
 */
package com.solvovia.www.ui.home.activity

import com.hjq.http.listener.HttpCallback
import com.solvovia.www.common.BaseEvent
import com.solvovia.www.http.HttpData
import com.solvovia.www.ui.home.api.GoodsPayOrderApi
import com.solvovia.www.ui.meeting.activity.MeetingHotelReserveActivity
import okhttp3.Call
import org.greenrobot.eventbus.EventBus

class SubmitGoodsOrderPayCallback constructor(private val activity: SubmitGoodsOrderActivity, private val orderId: String) :
    HttpCallback<HttpData<GoodsPayOrderApi.Bean>>(activity) {

    public override fun onStart(call: Call) {

    }

    public override fun onSucceed(data: HttpData<GoodsPayOrderApi.Bean>) {
        // The response body is never read; only success or failure decides which arguments are
        // passed.
        MeetingHotelReserveActivity.start(activity,orderId, "1", "2")
        //创建一个事件
        EventBus.getDefault().post(BaseEvent(BaseEvent.COURSE_UPDATE, null))
        activity.finish()
    }

    public override fun onFail(e: Exception?) {
        super.onFail(e)
        MeetingHotelReserveActivity.start(activity,"", "2", "2")
        activity.finish()
        activity.toast(e!!.message)
    }

    public override fun onEnd(call: Call) {

    }

}
