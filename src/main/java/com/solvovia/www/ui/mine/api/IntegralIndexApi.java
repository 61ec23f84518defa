/*
 * Loads the integral home page at "/integral/index" for a search text. setParam stores the text
 * and returns this for chaining. The answer's Bean holds a list of banners and a list of goods.
 */
package com.solvovia.www.ui.mine.api;

import com.hjq.http.config.IRequestApi;

import java.util.List;

public final class IntegralIndexApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/integral/index";
    }

    private String search;

    public IntegralIndexApi setParam(String search) {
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

        /**
         * Banners here carry only a picture. Unlike the banners of MeetingIndexApi, they have no
         * url and no jump fields to act on.
         */
        public static final class BannerBean {

            private String pic;

            public String getPic() {
                return pic;
            }
        }

        /**
         * This has the same fields as IntegralDatasApi.Bean.GoodsBean and
         * IntegralTaskInfoApi.Bean.IntegralGoodsBean, but each is its own type, so a list of one
         * cannot be reused as a list of another.
         */
        public static final class GoodsBean {

            private Integer id;
            private String cover_img;
            private String goods_name;
            private String integral;

            public Integer getId() {
                return id;
            }

            public String getCover_img() {
                return cover_img;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getIntegral() {
                return integral;
            }
        }
    }
}
