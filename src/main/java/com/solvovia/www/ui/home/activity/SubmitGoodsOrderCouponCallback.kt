/*
 * Receives the user's coupon list and appends to activity.mCouponData only the coupons whose
 * is_user_coupon is 1 and whose user_coupon_id.status is 0. A null at any level along the way
 * skips that coupon, or the whole list if the body or its coupons are null. onSucceed never clears
 * mCouponData, so it only ever adds. A failure runs the base handler and then toasts the exception
 * message, while onStart and onEnd do nothing.
 */
package com.solvovia.www.ui.home.activity

import com.hjq.http.listener.HttpCallback
import com.solvovia.www.http.HttpData
import com.solvovia.www.ui.mine.api.UserCouponsApi
import okhttp3.Call

class SubmitGoodsOrderCouponCallback constructor(private val activity: SubmitGoodsOrderActivity) :
    HttpCallback<HttpData<UserCouponsApi.Bean>>(activity) {

    public override fun onStart(call: Call) {

    }

    public override fun onSucceed(data: HttpData<UserCouponsApi.Bean>) {
        if (data.getData() != null) {

            if (data.getData()?.coupons != null) {
                for (coupon in data.getData()!!.coupons) {
                    if (coupon.is_user_coupon != null) {
                        if (coupon.is_user_coupon == 1) {
                            if (coupon.user_coupon_id != null) {
                                if (coupon.user_coupon_id?.status != null) {
                                    // Only status 0 is kept; a coupon with status 1, for example,
                                    // is skipped.
                                    if (coupon.user_coupon_id?.status == 0) {
                                        activity.mCouponData.add(coupon)
                                    }
                                }
                            }
                        }
                    }
                }

            }
        }
    }

    public override fun onFail(e: Exception?) {
        super.onFail(e)
        activity.toast(e!!.message)
    }

    public override fun onEnd(call: Call) {

    }

}
