/*
 * Builds the paged /user/orderLists request. setParam fills type, page and page_size at once and
 * returns the object for chaining. The answer becomes a Bean with one list for each kind of order:
 * video, goods, integral, meeting and hotel. Every element carries an id, an order_sn, a picture,
 * a name, a status and an amount-like value, though the key names differ between kinds. A list
 * that the answer leaves out stays null.
 */
package com.solvovia.www.ui.mine.api;

import com.hjq.http.config.IRequestApi;

import java.util.List;

public final class UserOrderListsApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/user/orderLists";
    }

    /**
     * All three are strings, so pages go as text such as "1", and unset values stay null.
     */
    private String type;
    private String page;
    private String page_size;

    /**
     * Calling it again overwrites all three values; it returns this so it can feed the request
     * directly.
     */
    public UserOrderListsApi setParam(String type, String page, String page_size) {
        this.type = type;
        this.page = page;
        this.page_size = page_size;
        return this;
    }

    public static final class Bean {

        private List<VideoBean> video;
        private List<GoodsBean> goods;
        private List<IntegralBean> integral;
        private List<MeetingBean> meeting;
        private List<HotelBean> hotel;

        public List<VideoBean> getVideo() {
            return video;
        }

        public List<GoodsBean> getGoods() {
            return goods;
        }

        public List<IntegralBean> getIntegral() {
            return integral;
        }

        public List<MeetingBean> getMeeting() {
            return meeting;
        }

        public List<HotelBean> getHotel() {
            return hotel;
        }

        /**
         * A video order. Its time is pay_time rather than create_time, and it is the only kind
         * here that carries order_type and pay_type.
         */
        public static final class VideoBean {

            private Integer video_order_id;
            private String pic;
            private String order_sn;
            private String name;
            private String pay_time;
            private Integer status;
            private Integer order_type;
            private Integer pay_type;
            /**
             * actual_amount is a string, so totals across orders need each value parsed first;
             * adding the strings "5" and "3" gives "53", not 8.
             */
            private String actual_amount;

            public Integer getVideo_order_id() {
                return video_order_id;
            }

            public String getPic() {
                return pic;
            }

            public String getOrder_sn() {
                return order_sn;
            }

            public String getName() {
                return name;
            }

            public String getPay_time() {
                return pay_time;
            }

            public Integer getStatus() {
                return status;
            }

            public Integer getOrder_type() {
                return order_type;
            }

            public Integer getPay_type() {
                return pay_type;
            }

            public String getActual_amount() {
                return actual_amount;
            }
        }

        /**
         * A goods order where price is a string and number is an Integer. To multiply them, for
         * example 12.50 by 2 for 25.00, price must be parsed and number checked for null.
         */
        public static final class GoodsBean {

            private Integer id;
            private String cover_img;
            private String order_sn;
            private String goods_name;
            private String create_time;
            private Integer status;
            private String price;
            private Integer number;

            public Integer getId() {
                return id;
            }

            public String getCover_img() {
                return cover_img;
            }

            public String getOrder_sn() {
                return order_sn;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getCreate_time() {
                return create_time;
            }

            public Integer getStatus() {
                return status;
            }

            public String getPrice() {
                return price;
            }

            public Integer getNumber() {
                return number;
            }
        }

        /**
         * Same shape as GoodsBean, except that the integral string takes the place of price, so
         * code written for one does not read the other's value.
         */
        public static final class IntegralBean {

            private Integer id;
            private String cover_img;
            private String order_sn;
            private String goods_name;
            private String create_time;
            private Integer status;
            /**
             * integral is kept as a string here, while in UserIndexApi the integral field is an
             * Integer.
             */
            private String integral;
            private Integer number;

            public Integer getId() {
                return id;
            }

            public String getCover_img() {
                return cover_img;
            }

            public String getOrder_sn() {
                return order_sn;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getCreate_time() {
                return create_time;
            }

            public Integer getStatus() {
                return status;
            }

            public String getIntegral() {
                return integral;
            }

            public Integer getNumber() {
                return number;
            }
        }

        /**
         * A meeting order carrying both meeting_name and activity_name, with amount as a string
         * and number as an Integer.
         */
        public static final class MeetingBean {

            /**
             * The key is meeting_apply_id, the same name UserMeetingListsApi uses for its entries.
             */
            private Integer meeting_apply_id;
            private String cover_pic;
            private String order_sn;
            private String meeting_name;
            private String activity_name;
            private String create_time;
            private Integer status;
            private String amount;
            private Integer number;

            public Integer getMeeting_apply_id() {
                return meeting_apply_id;
            }

            public String getCover_pic() {
                return cover_pic;
            }

            public String getOrder_sn() {
                return order_sn;
            }

            public String getMeeting_name() {
                return meeting_name;
            }

            public String getActivity_name() {
                return activity_name;
            }

            public String getCreate_time() {
                return create_time;
            }

            public Integer getStatus() {
                return status;
            }

            public String getAmount() {
                return amount;
            }

            public Integer getNumber() {
                return number;
            }
        }

        /**
         * A hotel order keyed by hotel_appoint_id, with one_amount and amount both strings. Both
         * are kept as sent, and nothing here ties amount to one_amount times number.
         */
        public static final class HotelBean {

            private Integer hotel_appoint_id;
            private String pic;
            private String order_sn;
            private String hotel_name;
            private String room_name;
            private String create_time;
            private Integer status;
            private String one_amount;
            private String amount;
            /**
             * number is an Integer, so it reads as null rather than 0 when the key is absent.
             */
            private Integer number;

            public Integer getHotel_appoint_id() {
                return hotel_appoint_id;
            }

            public String getPic() {
                return pic;
            }

            public String getOrder_sn() {
                return order_sn;
            }

            public String getHotel_name() {
                return hotel_name;
            }

            public String getRoom_name() {
                return room_name;
            }

            public String getCreate_time() {
                return create_time;
            }

            public Integer getStatus() {
                return status;
            }

            public String getOne_amount() {
                return one_amount;
            }

            public String getAmount() {
                return amount;
            }

            public Integer getNumber() {
                return number;
            }
        }
    }
}
