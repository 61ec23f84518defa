/*
 * Places an integral order at /integral/placeOrder with the four values setParam stores, and reads
 * back only the new order's id.
 */
package com.solvovia.www.ui.home.api;

import com.hjq.http.config.IRequestApi;

public final class IntegralPlaceOrderApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/integral/placeOrder";
    }

    private String goods_size_id;
    private String number;
    private String address_id;
    private String user_coupon_id;

    public IntegralPlaceOrderApi setParam(String goods_size_id, String number, String address_id, String user_coupon_id) {
        this.goods_size_id = goods_size_id;
        this.number = number;
        this.address_id = address_id;
        this.user_coupon_id = user_coupon_id;
        return this;
    }

    public static final class Bean {

        /**
         * Kept as text; it is the only field the answer's Bean holds.
         */
        private String order_id;

        public String getOrder_id() {
            return order_id;
        }
    }
}
