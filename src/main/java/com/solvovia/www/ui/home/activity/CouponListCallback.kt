/*
 * Handles the coupon list response by appending each coupon whose status is 0 to the activity's
 * mCouponData and skipping every other status. A failure shows the exception message as a toast,
 * and the start and end hooks do nothing.
 */
package com.solvovia.www.ui.home.activity

import com.hjq.http.listener.HttpCallback
import com.solvovia.www.http.HttpData
import com.solvovia.www.ui.mine.api.UserMyCouponsApi
import okhttp3.Call

/**
 * 我的优惠券接口回调
 */

class CouponListCallback(private val activity: SubmitIntegralOrderActivity): HttpCallback<HttpData<UserMyCouponsApi.Bean>>(activity) {

    override fun onSucceed(data: HttpData<UserMyCouponsApi.Bean>) {
        data.data?.let {
            if (it.coupons != null) {
                for (item in data.data?.coupons!!){
                    if (item.status == 0){
                        // The list is appended to without being cleared first, so it grows with
                        // each successful response.
                        activity.mCouponData.add(item)
                    }
                }
            }
        }
    }

    override fun onFail(e: Exception?) {
        super.onFail(e)
        activity.toast(e!!.message)
    }

    override fun onEnd(call: Call) {
    }

    override fun onStart(call: Call) {
    }
}
