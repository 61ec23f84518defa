/*
 * Requests /user/ordeDetail with a type and an order_id, both sent as string parameters. The
 * answer becomes one Bean with four nested parts: video, goods, integral and hotel. A part that
 * the answer leaves out stays null, so check a part for null before reading it. The goods and
 * integral parts share the GoodsBean shape, so one layout class serves both.
 */
package com.solvovia.www.ui.mine.api;

import com.hjq.http.config.IRequestApi;

import java.util.List;

public final class UserOrdeDetailApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/user/ordeDetail";
    }

    private String type;
    private String order_id;

    /**
     * Returns this for chaining. type and order_id are plain strings, so an id held as a number
     * must be turned into text first; for example, 42 becomes "42".
     */
    public UserOrdeDetailApi setParam(String type, String order_id) {
        this.type = type;
        this.order_id = order_id;
        return this;
    }

    public static final class Bean {

        private VideoBean video;
        private GoodsBean goods;
        /**
         * The integral key reuses GoodsBean, so its fields, such as actual_amount and
         * express_number, are read by the same names as for goods.
         */
        private GoodsBean integral;
        private HotelBean hotel;

        public VideoBean getVideo() {
            return video;
        }

        public GoodsBean getGoods() {
            return goods;
        }

        public GoodsBean getIntegral() {
            return integral;
        }

        public HotelBean getHotel() {
            return hotel;
        }

        /**
         * A video order with order_sn, buyer details, payment fields and amounts. discounts_amount
         * and actual_amount are strings, so any sum over them needs parsing first.
         */
        public static final class VideoBean {

            private String order_sn;
            private String name;
            private String pic;
            private String username;
            private String mobile;
            /**
             * pay_type and video_num are Integers and read as null, not 0, when missing.
             */
            private Integer pay_type;
            private String pay_time;
            private Integer video_num;
            private String discounts_amount;
            private String actual_amount;

            public String getOrder_sn() {
                return order_sn;
            }

            public String getName() {
                return name;
            }

            public String getPic() {
                return pic;
            }

            public String getUsername() {
                return username;
            }

            public String getMobile() {
                return mobile;
            }

            public Integer getPay_type() {
                return pay_type;
            }

            public String getPay_time() {
                return pay_time;
            }

            public Integer getVideo_num() {
                return video_num;
            }

            public String getDiscounts_amount() {
                return discounts_amount;
            }

            public String getActual_amount() {
                return actual_amount;
            }
        }

        /**
         * A goods order with the delivery address split into province, city, district and address,
         * plus express details and amounts. Joining the address parts is left to the caller.
         */
        public static final class GoodsBean {

            private String goods_name;
            private String cover_img;
            private Integer number;
            private String consignee;
            private String phone;
            private String province;
            private String city;
            private String district;
            private String address;
            private String express_company;
            private String express_number;
            /**
             * The amounts are strings as sent. To add two of them, for example 99.00 and 10.00,
             * parse each first, for instance with BigDecimal, because string + would give
             * "99.0010.00".
             */
            private String express_amount;
            private String total_amount;
            private String actual_amount;
            private Integer status;

            public String getGoods_name() {
                return goods_name;
            }

            public String getCover_img() {
                return cover_img;
            }

            public Integer getNumber() {
                return number;
            }

            public String getConsignee() {
                return consignee;
            }

            public String getPhone() {
                return phone;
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

            public String getExpress_company() {
                return express_company;
            }

            public String getExpress_number() {
                return express_number;
            }

            public String getExpress_amount() {
                return express_amount;
            }

            public String getTotal_amount() {
                return total_amount;
            }

            public String getActual_amount() {
                return actual_amount;
            }

            public Integer getStatus() {
                return status;
            }
        }

        /**
         * A hotel booking. pic and tag are lists of strings, while pic_cover is a single string
         * kept apart from pic.
         */
        public static final class HotelBean {

            private List<String> pic;
            private List<String> tag;
            private String hotel_name;
            private String detail;
            private String address;
            private String notice;
            /**
             * The booking window is two strings, appoint_time_begin and appoint_time_end, kept as
             * the server sent them; nothing here checks their order.
             */
            private String appoint_time_begin;
            private String appoint_time_end;
            private String room_name;
            private String pic_cover;
            private String describe;
            private String username;
            private String user_mobile;
            /**
             * people_number is an Integer and amount is a string, so check for null before
             * unboxing the first and before parsing the second.
             */
            private Integer people_number;
            private String amount;

            public List<String> getPic() {
                return pic;
            }

            public List<String> getTag() {
                return tag;
            }

            public String getHotel_name() {
                return hotel_name;
            }

            public String getDetail() {
                return detail;
            }

            public String getAddress() {
                return address;
            }

            public String getNotice() {
                return notice;
            }

            public String getAppoint_time_begin() {
                return appoint_time_begin;
            }

            public String getAppoint_time_end() {
                return appoint_time_end;
            }

            public String getRoom_name() {
                return room_name;
            }

            public String getPic_cover() {
                return pic_cover;
            }

            public String getDescribe() {
                return describe;
            }

            public String getUsername() {
                return username;
            }

            public String getUser_mobile() {
                return user_mobile;
            }

            public Integer getPeople_number() {
                return people_number;
            }

            public String getAmount() {
                return amount;
            }
        }
    }
}
