/*
 * Describes the call to /integral/detail for one goods item. setParam stores the goods_id sent
 * with it, and Bean is the shape the answer's data is read into: a goods record plus its list of
 * sizes. Nothing in this code assigns Bean's fields, so each stays null unless it is filled from
 * the answer's key of the same name.
 */
package com.solvovia.www.ui.home.api;

import com.hjq.http.config.IRequestApi;

import java.util.List;

public final class IntegralDetailApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/integral/detail";
    }

    private String goods_id;

    /**
     * Returns this so the call can be chained inside the request builder; the stored id is the
     * only request parameter, and the class itself never reads it.
     */
    public IntegralDetailApi setParam(String goods_id) {
        this.goods_id = goods_id;
        return this;
    }

    public static final class Bean {

        private GoodsBean goods;
        /**
         * Each size has its own id and integral price; GoodsSizeBean.status is the one field with
         * a setter, so it is the only one meant to change after parsing.
         */
        private List<GoodsSizeBean> goods_size;

        public GoodsBean getGoods() {
            return goods;
        }

        public List<GoodsSizeBean> getGoods_size() {
            return goods_size;
        }

        public static final class GoodsBean {

            private List<String> banner_img;
            private List<String> detail;
            private String goods_name;
            /**
             * Kept as text, not a number, so any sum or comparison must parse it first.
             */
            private String integral;
            private Integer sale_num;
            private String origin;
            private String express_amount;

            public List<String> getBanner_img() {
                return banner_img;
            }

            public List<String> getDetail() {
                return detail;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getIntegral() {
                return integral;
            }

            public Integer getSale_num() {
                return sale_num;
            }

            public String getOrigin() {
                return origin;
            }

            public String getExpress_amount() {
                return express_amount;
            }
        }

        /**
         * status is set on the client: 1 marks the chosen size.
         */
        public static final class GoodsSizeBean {

            private Integer id;
            private String size_name;
            private String integral;
            private Integer status;

            public Integer getId() {
                return id;
            }

            public String getSize_name() {
                return size_name;
            }

            public String getIntegral() {
                return integral;
            }

            public Integer getStatus() {
                return status;
            }

            public void setStatus(Integer status) {
                this.status = status;
            }
        }
    }
}
