/*
 * Reads a single count from /index/getNewsCount with no request parameters. The count is an
 * Integer, so it is null rather than zero when the key is absent.
 */
package com.solvovia.www.ui.home.api;

import com.hjq.http.config.IRequestApi;

public final class IndexGetNewsCountApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/index/getNewsCount";
    }

    public static final class Bean {

        private Integer news_count;

        public Integer getNews_count() {
            return news_count;
        }

        public void setNews_count(Integer news_count) {
            this.news_count = news_count;
        }
    }
}
