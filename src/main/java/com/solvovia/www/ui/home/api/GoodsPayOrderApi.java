/*
 * Sends an order id and an amount, both as strings, to /goods/payOrder. The empty Bean means only
 * the call's outcome is used.
 */
package com.solvovia.www.ui.home.api;

import com.hjq.http.config.IRequestApi;

public final class GoodsPayOrderApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/goods/payOrder";
    }

    private String order_id;
    private String amount;

    public GoodsPayOrderApi setParam(String order_id,
                                    String amount) {
        this.order_id = order_id;
        this.amount = amount;
        return this;
    }

    public static final class Bean {

    }
}
