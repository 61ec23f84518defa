/*
 * Describes the paged goods data request: type, page and search go out as string parameters, and a
 * list of goods with id, cover, name and lowest price comes back.
 */
package com.solvovia.www.ui.home.api;

import com.hjq.http.config.IRequestApi;

import java.util.List;

public final class GoodsDatasApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/goods/datas";
    }

    private String type;
    private String page;
    private String search;

    /**
     * Sets all three values at once and returns this for chaining; page is a String, so callers
     * pass page numbers as text.
     */
    public GoodsDatasApi setParam(String type, String page, String search) {
        this.type = type;
        this.page = page;
        this.search = search;
        return this;
    }

    public static final class Bean {

        /**
         * Null when the response has no goods key.
         */
        private List<GoodsBean> goods;

        public List<GoodsBean> getGoods() {
            return goods;
        }

        public static final class GoodsBean {

            private Integer id;
            private String cover_img;
            private String goods_name;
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
