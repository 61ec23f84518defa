/*
 * Asks /integral/orderDetail to price an integral order before it is placed. setParam takes the
 * same four values, in the same order, as IntegralPlaceOrderApi, and Bean carries the goods line,
 * the amounts and the delivery address. Fields are only read through getters and none is assigned
 * here, so a key missing from the answer leaves its field null.
 */
package com.solvovia.www.ui.home.api;

import com.hjq.http.config.IRequestApi;

public final class IntegralOrderDetailApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/integral/orderDetail";
    }

    private String goods_size_id;
    private String number;
    private String address_id;
    private String user_coupon_id;

    /**
     * All four values are strings, so a count such as 2 goes as "2"; callers pass them in this
     * order, the same as for placing the order.
     */
    public IntegralOrderDetailApi setParam(String goods_size_id, String number, String address_id, String user_coupon_id) {
        this.goods_size_id = goods_size_id;
        this.number = number;
        this.address_id = address_id;
        this.user_coupon_id = user_coupon_id;
        return this;
    }

    public static final class Bean {

        private GoodsBean goods;
        /**
         * The four amounts arrive as text and this class does no arithmetic on them, so any check
         * that they add up must parse them first.
         */
        private String total_amount;
        private String express_amount;
        private String discounts_amount;
        private String actual_amount;
        /**
         * The address shown for the order; its Integer id and is_default are null when their keys
         * are absent.
         */
        private AddressBean address;

        public GoodsBean getGoods() {
            return goods;
        }

        public String getTotal_amount() {
            return total_amount;
        }

        public String getExpress_amount() {
            return express_amount;
        }

        public String getDiscounts_amount() {
            return discounts_amount;
        }

        public String getActual_amount() {
            return actual_amount;
        }

        public AddressBean getAddress() {
            return address;
        }

        public static final class GoodsBean {

            private String cover_img;
            private String size_name;
            private String goods_name;
            /**
             * The integral price of the chosen size, also kept as text.
             */
            private String integral;

            public String getCover_img() {
                return cover_img;
            }

            public String getSize_name() {
                return size_name;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getIntegral() {
                return integral;
            }
        }

        public static final class AddressBean {

            private Integer id;
            private String province;
            private String city;
            private String district;
            private String address;
            private String consignee;
            private String phone;
            private Integer is_default;

            public Integer getId() {
                return id;
            }

            public String getProvince() {
                return province;
            }

            public String getCity() {
                return city;
            }

            public String getDistrict() {
                return district;
            }

            public String getAddress() {
                return address;
            }

            public String getConsignee() {
                return consignee;
            }

            public String getPhone() {
                return phone;
            }

            public Integer getIs_default() {
                return is_default;
            }
        }
    }
}
