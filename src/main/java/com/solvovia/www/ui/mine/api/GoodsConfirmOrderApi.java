/*
 * Sends one order identifier to "/goods/confirmOrder"; setParam stores it and returns the same
 * object for chaining, and the empty Bean maps no reply fields.
 */
package com.solvovia.www.ui.mine.api;

import com.hjq.http.config.IRequestApi;

/**
 * 周边商品下单确认.
 */
public final class GoodsConfirmOrderApi implements IRequestApi {

    private String order_id;

    public GoodsConfirmOrderApi setParam(String order_id) {
        this.order_id = order_id;
        return this;
    }

    @Override
    public String getApi() {
        return "/goods/confirmOrder";
    }

    public static final class Bean {

    }
}
