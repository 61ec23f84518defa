/*
 * Requests /user/myCoupons with a single status parameter, set through setParam, and reads the
 * coupons list from the answer into Bean. Unlike each other setParam shown, this one returns void,
 * so it cannot be chained into the request call.
 */
package com.solvovia.www.ui.mine.api;

import com.hjq.http.config.IRequestApi;

import java.util.List;

public final class UserMyCouponsApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/user/myCoupons";
    }

    private String status;

    /**
     * Callers write this as the property param; it is sent as status.
     */
    public String getParam() {
        return status;
    }

    public void setParam(String status) {
        this.status = status;
    }

    public static final class Bean {

        private List<CouponsBean> coupons;

        public List<CouponsBean> getCoupons() {
            return coupons;
        }

        public static final class CouponsBean {

            private Integer id;
            private String reduce;
            private String full;
            private String coupon_name;
            private String end_time;
            /**
             * Each coupon carries its own Integer status, separate from the status value sent with
             * the request.
             */
            private Integer status;

            public Integer getId() {
                return id;
            }

            public String getReduce() {
                return reduce;
            }

            public String getFull() {
                return full;
            }

            public String getCoupon_name() {
                return coupon_name;
            }

            public String getEnd_time() {
                return end_time;
            }

            public Integer getStatus() {
                return status;
            }
        }
    }
}
