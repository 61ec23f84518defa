/*
 * Fetches a page of goods shown in a live session from /Live/goodsLists. setParam stores page,
 * page size and live id, and Bean holds the goods under a data list.
 */
package com.solvovia.www.ui.home.api;

import com.hjq.http.config.IRequestApi;

import java.util.List;

public final class LiveGoodsListsApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/Live/goodsLists";
    }

    private String page;
    private String page_size;
    private String live_id;

    public LiveGoodsListsApi setParam(String page, String page_size, String live_id) {
        this.page = page;
        this.page_size = page_size;
        this.live_id = live_id;
        return this;
    }

    public static final class Bean {

        /**
         * The list sits one level down in the answer's data, so callers read Bean.getData(), not
         * the data itself.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static final class DataBean {

            private Integer id;
            private String cover_img;
            private String goods_name;
            /**
             * The lowest price is text, so sorting or comparing prices needs parsing first.
             */
            private String lowest_price;

            public Integer getId() {
                return id;
            }

            public String getCover_img() {
                return cover_img;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getLowest_price() {
                return lowest_price;
            }
        }
    }
}
