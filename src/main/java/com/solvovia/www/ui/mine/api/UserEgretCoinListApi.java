/*
 * Sends the /user/egretCoinList request with no parameters. Each element of the answer list
 * becomes a Bean with a describe text, a create_time string, an Integer type and a val string.
 */
package com.solvovia.www.ui.mine.api;

import com.hjq.http.config.IRequestApi;

/**
 * The answer's data is a list of Bean.
 */
public final class UserEgretCoinListApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/user/egretCoinList";
    }

    public static final class Bean {

        private String describe;
        private String create_time;
        private Integer type;
        private String val;

        public String getDescribe() {
            return describe;
        }

        public String getCreate_time() {
            return create_time;
        }

        public Integer getType() {
            return type;
        }

        public String getVal() {
            return val;
        }
    }
}
