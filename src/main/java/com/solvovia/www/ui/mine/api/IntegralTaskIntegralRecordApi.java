/*
 * Fetches the user's integral record at "/IntegralTask/integralRecord" with no parameters. The
 * answer's Bean holds the user_integral list, each entry giving a description, a creation time, an
 * Integer type and a value as text.
 */
package com.solvovia.www.ui.mine.api;

import com.hjq.http.config.IRequestApi;

import java.util.List;

public final class IntegralTaskIntegralRecordApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/IntegralTask/integralRecord";
    }

    public static final class Bean {

        private List<UserIntegralBean> user_integral;

        public List<UserIntegralBean> getUser_integral() {
            return user_integral;
        }

        public static final class UserIntegralBean {

            private String describe;
            private String create_time;
            private Integer type;
            /**
             * val is text, not a number, so any total has to be worked out by parsing each entry.
             * type is null when the answer leaves it out.
             */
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
}
