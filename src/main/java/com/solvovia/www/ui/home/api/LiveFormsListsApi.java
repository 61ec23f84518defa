/*
 * Fetches a page of forms for one live session from /Live/formsLists; each Bean is one form with
 * its id, cover picture and name.
 */
package com.solvovia.www.ui.home.api;

import com.hjq.http.config.IRequestApi;

/**
 * The answer's data is a list of Bean.
 */
public final class LiveFormsListsApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/Live/formsLists";
    }

    private String page;
    private String page_size;
    private String live_id;

    /**
     * Page, page size and live id go out as strings in this order; unlike LiveGoodsListsApi, the
     * answer's list is not wrapped in a data field.
     */
    public LiveFormsListsApi setParam(String page, String page_size, String live_id) {
        this.page = page;
        this.page_size = page_size;
        this.live_id = live_id;
        return this;
    }

    public static final class Bean {

        private Integer id;
        private String cover_img;
        private String name;

        public Integer getId() {
            return id;
        }

        public String getCover_img() {
            return cover_img;
        }

        public String getName() {
            return name;
        }
    }
}
