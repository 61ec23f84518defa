/*
 * Describes the hot search request, which takes no parameters and returns two lists of search
 * keys.
 */
package com.solvovia.www.ui.home.api;

import com.hjq.http.config.IRequestApi;

import java.util.List;

public final class IndexSearchhotApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/index/searchhot";
    }

    public static final class Bean {

        /**
         * Both lists use HotSearchBean, whose only field is the key text.
         */
        private List<HotSearchBean> zj_search;
        private List<HotSearchBean> hot_search;

        public List<HotSearchBean> getZj_search() {
            return zj_search;
        }

        public List<HotSearchBean> getHot_search() {
            return hot_search;
        }

        public static final class HotSearchBean {

            private String key;

            public String getKey() {
                return key;
            }
        }
    }
}
