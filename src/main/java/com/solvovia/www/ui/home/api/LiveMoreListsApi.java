/*
 * Fetches a page of further sessions for a live id from /Live/moreLists; each DataBean is just an
 * id and a title.
 */
package com.solvovia.www.ui.home.api;

import com.hjq.http.config.IRequestApi;

import java.util.List;

public final class LiveMoreListsApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/Live/moreLists";
    }

    private String live_id;
    private String page;
    private String page_size;

    /**
     * Unlike the other live list calls, live_id comes first here, then page and page size;
     * swapping them would send the id as the page.
     */
    public LiveMoreListsApi setParam(String live_id, String page, String page_size) {
        this.live_id = live_id;
        this.page = page;
        this.page_size = page_size;
        return this;
    }

    public static final class Bean {

        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static final class DataBean {

            private Integer id;
            private String title;

            public Integer getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
