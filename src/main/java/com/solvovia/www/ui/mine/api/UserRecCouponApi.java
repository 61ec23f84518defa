/*
 * Sends one coupon_id to "/user/recCoupon" through the chaining setParam; Bean has no fields, so
 * no reply data is mapped.
 */
package com.solvovia.www.ui.mine.api;

import com.hjq.http.config.IRequestApi;

/**
 * 优惠券领取.
 */
public final class UserRecCouponApi implements IRequestApi {

    private String coupon_id;

    public UserRecCouponApi setParam(String coupon_id) {
        this.coupon_id = coupon_id;
        return this;
    }

    @Override
    public String getApi() {
        return "/user/recCoupon";
    }

    public static final class Bean {

    }
}
