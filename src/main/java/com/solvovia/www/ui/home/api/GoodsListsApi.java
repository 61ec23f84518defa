/*
 * Describes the goods list request with a search text. The response carries banners, each with a
 * picture, a name and a jump type and id, plus a goods list.
 */
package com.solvovia.www.ui.home.api;

import com.hjq.http.config.IRequestApi;

import java.util.List;

public final class GoodsListsApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/goods/lists";
    }

    private String search;

    /**
     * Sets the search text and returns this for chaining.
     */
    public GoodsListsApi setParam(String search) {
        this.search = search;
        return this;
    }

    public static final class Bean {

        private List<BannerBean> banner;
        private List<GoodsBean> goods;

        public List<BannerBean> getBanner() {
            return banner;
        }

        public List<GoodsBean> getGoods() {
            return goods;
        }

        public static final class BannerBean {

            private String pic;
            private String name;
            /**
             * Both jump fields are boxed, so a banner without them gives nulls to whoever reads
             * them.
             */
            private Integer jump_type;
            private Integer jump_id;

            public String getPic() {
                return pic;
            }

            public String getName() {
                return name;
            }

            public Integer getJump_type() {
                return jump_type;
            }

            public Integer getJump_id() {
                return jump_id;
            }
        }

        /**
         * Has the same fields as GoodsDatasApi.Bean.GoodsBean but is a separate type, so neither
         * can be used where the other is expected.
         */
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
