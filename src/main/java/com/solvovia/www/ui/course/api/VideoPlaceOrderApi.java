/*
 * Places a video order at /video/placeOrder from five string parameters, all set in one chained
 * setParam call. Bean carries back the created order's id, its name, payment type and amount, and
 * two integer balances. The request fields have no getters, so only the HTTP library reading the
 * object sends them.
 */
package com.solvovia.www.ui.course.api;

import com.hjq.http.config.IRequestApi;

public final class VideoPlaceOrderApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/video/placeOrder";
    }

    private String order_type;
    private String pay_type;
    private String video_id;
    private String class_id;
    private String user_coupon_id;

    /**
     * Overwrites all five fields on each call, so a null argument clears any earlier value rather
     * than keeping it; returning this lets the call chain straight into the request.
     */
    public VideoPlaceOrderApi setParam(String order_type,
                                       String pay_type,
                                       String video_id,
                                       String class_id,
                                       String user_coupon_id) {
        this.order_type = order_type;
        this.pay_type = pay_type;
        this.video_id = video_id;
        this.class_id = class_id;
        this.user_coupon_id = user_coupon_id;
        return this;
    }

    /**
     * The response is mapped by field name, so each field must keep the exact JSON key spelling,
     * underscores included.
     */
    public static final class Bean {

        /**
         * Integer rather than int, so a missing key leaves null instead of 0; callers must
         * null-check before unboxing.
         */
        private Integer user_integral;
        private String pay_type;
        /**
         * The amount arrives as a String, so any arithmetic on it needs an explicit parse first.
         */
        private String amount;
        private Integer user_egret_coin;
        private String class_name;
        /**
         * The server-side id of the new order, filled from the JSON key of the same name.
         */
        private String video_order_id;

        public String getVideo_order_id() {
            return video_order_id;
        }

        public void setVideo_order_id(String video_order_id) {
            this.video_order_id = video_order_id;
        }

        public String getClass_name() {
            return class_name;
        }

        public void setClass_name(String class_name) {
            this.class_name = class_name;
        }

        public String getPay_type() {
            return pay_type;
        }

        public void setPay_type(String pay_type) {
            this.pay_type = pay_type;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public Integer getUser_egret_coin() {
            return user_egret_coin;
        }

        public void setUser_egret_coin(Integer user_egret_coin) {
            this.user_egret_coin = user_egret_coin;
        }

        public Integer getUser_integral() {
            return user_integral;
        }

        public void setUser_integral(Integer user_integral) {
            this.user_integral = user_integral;
        }
    }
}
