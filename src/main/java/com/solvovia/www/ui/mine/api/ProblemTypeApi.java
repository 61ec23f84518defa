/*
 * Requests the list of problem types at "/settings/problemType" with no parameters. Each Bean
 * pairs an Integer id with a name.
 */
package com.solvovia.www.ui.mine.api;

import com.hjq.http.config.IRequestApi;

/**
 * The answer's data is a list of Bean.
 */
public final class ProblemTypeApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/settings/problemType";
    }

    public static final class Bean {

        private Integer id;
        private String name;

        public Integer getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
