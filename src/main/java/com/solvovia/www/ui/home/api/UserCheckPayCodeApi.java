/*
 * Sends a code and a mobile number to /User/checkPayCode. On success the response gives back a
 * mobile string through Bean, which the caller reads with getMobile.
 */
package com.solvovia.www.ui.home.api;

import com.hjq.http.config.IRequestApi;

public final class UserCheckPayCodeApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/User/checkPayCode";
    }
    private String code;
    private String mobile;

    public UserCheckPayCodeApi setParam(String code, String mobile) {
        this.code = code;
        this.mobile = mobile;
        return this;
    }

    public static final class Bean {

        /**
         * Comes from the response and is separate from the request's mobile field, so the two
         * values can differ.
         */
        private String mobile;

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }
    }
}
