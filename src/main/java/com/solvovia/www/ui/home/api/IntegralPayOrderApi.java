/*
 * Sends an integral order id and an amount, both as strings, to /integral/payOrder in one chained
 * setParam call. The empty Bean returns no data to the caller.
 */
package com.solvovia.www.ui.home.api;

import com.hjq.http.config.IRequestApi;

public final class IntegralPayOrderApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/integral/payOrder";
    }

    private String integral_order_id;
    private String amount;

    public IntegralPayOrderApi setParam(String integral_order_id,
                                        String amount) {
        this.integral_order_id = integral_order_id;
        this.amount = amount;
        return this;
    }

    public static final class Bean {

    }
}
