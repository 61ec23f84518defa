/*
 * Request description for the one-key login endpoint: setParam stores the token and returns the
 * same object for chaining, and the nested Bean carries a single ustoken value.
 */
package com.solvovia.www.ui.login.api;

import com.hjq.http.config.IRequestApi;

public final class LoginOneKeyApi implements IRequestApi {

    private String token;

    public LoginOneKeyApi setParam(String token) {
        this.token = token;
        return this;
    }

    @Override
    public String getApi() {
        return "/Login/oneKey";
    }

    public static final class Bean {

        private String ustoken;

        public String getUstoken() {
            return ustoken;
        }

        public void setUstoken(String ustoken) {
            this.ustoken = ustoken;
        }
    }
}
