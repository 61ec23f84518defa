/*
 * Sends the /User/index request with no parameters and reads its answer into Bean. The Bean is one
 * flat object with read-only getters for the user's profile, balances, counts and authentication
 * state.
 */
package com.solvovia.www.ui.mine.api;

import com.hjq.http.config.IRequestApi;

public final class UserIndexApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/User/index";
    }

    public static final class Bean {

        private String avatar;
        private String username;
        private String mobile;
        /**
         * egret_coin arrives as a string, while integral and collect_count are Integers; only the
         * Integer fields read as null, rather than 0, when their keys are missing.
         */
        private String egret_coin;
        private Integer integral;
        private Integer collect_count;
        /**
         * The Integer status fields here stay null when their keys are absent, so compare them
         * with equals or check for null before unboxing.
         */
        private Integer check_auth_id;
        private Integer is_sign;
        private Integer auth_status;
        private String auth_name;
        private String job;
        private String auth_company;
        private String fail_remark;

        public String getAvatar() {
            return avatar;
        }

        public String getUsername() {
            return username;
        }

        public String getMobile() {
            return mobile;
        }

        public String getEgret_coin() {
            return egret_coin;
        }

        public Integer getIntegral() {
            return integral;
        }

        public Integer getCollect_count() {
            return collect_count;
        }

        public Integer getCheck_auth_id() {
            return check_auth_id;
        }

        public Integer getIs_sign() {
            return is_sign;
        }

        public Integer getAuth_status() {
            return auth_status;
        }

        public String getAuth_name() {
            return auth_name;
        }

        public String getJob() {
            return job;
        }

        public String getAuth_company() {
            return auth_company;
        }

        public String getFail_remark() {
            return fail_remark;
        }
    }
}
