package com.solvovia.www.ui.meeting.activity

import com.hjq.http.listener.HttpCallback
import com.solvovia.www.http.HttpData
import com.solvovia.www.ui.meeting.api.MeetingPayOrderApi
import okhttp3.Call

/**
 * Desc   : 支付订单回调
 */
class PayOrderCallback(
    private val activity: MeetingApplyActivity,
    private val orderId: String
) : HttpCallback<HttpData<MeetingPayOrderApi.Bean>>(activity) {
    override fun onEnd(call: Call) {
        //空

    }

    override fun onStart(call: Call) {
        //空
    }

    /**
     * On success the paid orderId is passed on with "1" and the paid form is closed. On failure
     * an empty id is passed with "2". Both pass "4".
     */
    override fun onSucceed(data: HttpData<MeetingPayOrderApi.Bean>) {
        MeetingHotelReserveActivity.start(activity, orderId, "1", "4")
        activity.finish()
    }

    // 请求失败回调这个方法
    override fun onFail(e: Exception?) {
        super.onFail(e)
        MeetingHotelReserveActivity.start(activity, "", "2", "4")
        activity.toast(e!!.message)
    }
}
