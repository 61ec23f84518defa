/*
 * Loads the integral task page at "/IntegralTask/info". The request has no parameter fields, so a
 * bare instance is sent. The answer is read into Bean. It holds the sign-in flag for today, the
 * sign-in count and the user's integral, all as Integer. It also holds exactly three lists:
 * IntegralRegisterBean entries, IntegralGoodsBean goods and IntegralTaskBean tasks.
 */
package com.solvovia.www.ui.mine.api;

import com.hjq.http.config.IRequestApi;

import java.util.List;

public final class IntegralTaskInfoApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/IntegralTask/info";
    }

    public static final class Bean {

        /**
         * These are Integer objects. Two Integers compared with == match by identity, and that
         * only works reliably for the small range the JVM caches, so compare them with equals or
         * unbox them after a null check.
         */
        private Integer is_sign_today;
        private Integer user_signIn_num;
        /**
         * The mixed case in user_signIn_num and user_Integral is part of each field's name. These
         * beans carry no annotations, so their field names are the keys the answer is matched
         * against; keep the names as they are.
         */
        private Integer user_Integral;
        private List<IntegralRegisterBean> integral_register;
        private List<IntegralGoodsBean> integral_goods;
        private List<IntegralTaskBean> integral_task;

        public Integer getIs_sign_today() {
            return is_sign_today;
        }

        public Integer getUser_signIn_num() {
            return user_signIn_num;
        }

        public Integer getUser_Integral() {
            return user_Integral;
        }

        public List<IntegralRegisterBean> getIntegral_register() {
            return integral_register;
        }

        public List<IntegralGoodsBean> getIntegral_goods() {
            return integral_goods;
        }

        public List<IntegralTaskBean> getIntegral_task() {
            return integral_task;
        }

        public static final class IntegralRegisterBean {

            private String name;
            private Integer integral;
            private Integer status;

            public String getName() {
                return name;
            }

            public Integer getIntegral() {
                return integral;
            }

            public Integer getStatus() {
                return status;
            }
        }

        public static final class IntegralGoodsBean {

            private Integer id;
            private String cover_img;
            private String goods_name;
            /**
             * integral is a String here, while IntegralRegisterBean and IntegralTaskBean hold
             * integral as an Integer. Code that compares or adds these values must convert the
             * goods value first.
             */
            private String integral;

            public Integer getId() {
                return id;
            }

            public String getCover_img() {
                return cover_img;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getIntegral() {
                return integral;
            }
        }

        public static final class IntegralTaskBean {

            private Integer id;
            private String name;
            private Integer integral;
            private Integer status;
            /**
             * jump is an Integer code, as status is. Each one is null when the answer leaves it
             * out.
             */
            private Integer jump;

            public Integer getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public Integer getIntegral() {
                return integral;
            }

            public Integer getStatus() {
                return status;
            }

            public Integer getJump() {
                return jump;
            }
        }
    }
}
