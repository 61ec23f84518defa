/*
 * Sends the /user/coupons request with no parameters of its own and reads the answer into Bean,
 * whose coupons list holds one CouponsBean per coupon. Each coupon keeps reduce and full as text
 * beside an end_time string. It links to the user's own record of that coupon through the nested
 * UserCouponIdBean.
 */
package com.solvovia.www.ui.mine.api;

import com.hjq.http.config.IRequestApi;

import java.util.List;

public final class UserCouponsApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/user/coupons";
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
             * is_user_coupon is an Integer flag kept as sent, and it is null when the key is
             * missing.
             */
            private Integer is_user_coupon;
            /**
             * Despite the _id name this field holds an object, not a number, so the answer must
             * give an object under this key; it is null when the key is absent.
             */
            private UserCouponIdBean user_coupon_id;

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

            public Integer getIs_user_coupon() {
                return is_user_coupon;
            }

            public UserCouponIdBean getUser_coupon_id() {
                return user_coupon_id;
            }

            public static final class UserCouponIdBean {

                private Integer id;
                private Integer status;

                public Integer getId() {
                    return id;
                }

                public Integer getStatus() {
                    return status;
                }
            }
        }
    }
}
