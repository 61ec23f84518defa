/*
 * Receives the user's coupon list and appends to the activity's mCouponData only the coupons that
 * pass the filter below. Entries already in mCouponData are kept, not replaced. A failed request
 * shows the error message as a toast.
 */
package com.solvovia.www.ui.course.activity

import com.hjq.http.listener.HttpCallback
import com.solvovia.www.http.HttpData
import com.solvovia.www.ui.mine.api.UserCouponsApi
import okhttp3.Call

/**
 * 获取用户可用优惠券
 */
class CouponListCallback (
    val activity: VideoOrderSubmitActivity

): HttpCallback<HttpData<UserCouponsApi.Bean?>?>(activity) {

    override fun onSucceed(result: HttpData<UserCouponsApi.Bean?>?) {

        result?.data?.let{
            if(it != null && it?.coupons != null)
            {
                for (item in result?.data?.coupons!!)
                {
                    // A coupon passes only when is_user_coupon is 1 and user_coupon_id.status is
                    // 0. A null at any step, or any other status, skips it.
                    if(item?.is_user_coupon != null && item?.is_user_coupon == 1 && item?.user_coupon_id != null && item?.user_coupon_id?.status != null && item?.user_coupon_id?.status == 0)
                    {
                        activity.mCouponData.add(item)
                    }
                }
            }

        }


    }

    override fun onStart(call: Call?) {

    }

    override fun onEnd(call: Call?) {

    }


    override fun onFail(e: Exception?) {
        super.onFail(e)
        activity.toast(e?.message)
    }

}
