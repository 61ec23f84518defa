/*
 * Sends one order identifier to "/integral/confirmOrder"; setParam stores it and returns this for
 * chaining, and Bean has no fields, so no reply data is mapped.
 */
package com.solvovia.www.ui.mine.api;

import com.hjq.http.config.IRequestApi;

/**
 * 积分商品兑换.
 */
public final class IntegralConfirmOrderApi implements IRequestApi {

    private String order_id;

    public IntegralConfirmOrderApi setParam(String order_id) {
        this.order_id = order_id;
        return this;
    }

    @Override
    public String getApi() {
        return "/integral/confirmOrder";
    }

    public static final class Bean {

    }
}
