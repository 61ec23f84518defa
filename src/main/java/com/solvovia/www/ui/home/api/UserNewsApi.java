/*
 * Fetches the user's news items from /User/news; with no setParam, it sends no parameters of its
 * own.
 */
package com.solvovia.www.ui.home.api;

import com.hjq.http.config.IRequestApi;

/**
 * The answer's data is a list of Bean.
 */
public final class UserNewsApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/User/news";
    }

    public static final class Bean {

        private String title;
        private String content;
        /**
         * The creation time stays as the received text and is not parsed.
         */
        private String create_time;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
