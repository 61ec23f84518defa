/*
 * Asks "/user/HotelLists" for one page of records and maps the reply into Bean, which holds a list
 * of HotelBean entries. setParam takes the page number and page size as strings, e.g. "1" and
 * "10", and returns the same object so it can be passed straight into a request. Each HotelBean
 * carries an Integer id plus five strings taken from the JSON keys of the same names.
 */
package com.solvovia.www.ui.mine.api;

import com.hjq.http.config.IRequestApi;

import java.util.List;

/**
 * 酒店预订列表.
 */
public final class UserHotelListsApi implements IRequestApi {

    private String page;
    private String page_size;

    /**
     * Both values are set in one call; fetching the next page means calling it again with the next
     * page string, e.g. "2" with the same "10".
     */
    public UserHotelListsApi setParam(String page, String page_size){
        this.page = page;
        this.page_size = page_size;
        return this;
    }

    @Override
    public String getApi() {
        return "/user/HotelLists";
    }

    public static final class Bean {

        /**
         * Null, not an empty list, when the reply has no "hotel" key, so guard before iterating.
         */
        private List<HotelBean> hotel;

        public List<HotelBean> getHotel() {
            return hotel;
        }

        public void setHotel(List<HotelBean> hotel) {
            this.hotel = hotel;
        }

        public static final class HotelBean {

            private Integer hotel_appoint_id;
            private String appoint_time_begin;
            private String appoint_time_end;
            /**
             * The amount and both appointment times are kept as strings exactly as sent, so no
             * rounding or date parsing happens here; arithmetic or comparison needs an explicit
             * parse first.
             */
            private String amount;
            private String hotel_name;
            private String pic;

            public Integer getHotel_appoint_id() {
                return hotel_appoint_id;
            }

            public void setHotel_appoint_id(Integer hotel_appoint_id) {
                this.hotel_appoint_id = hotel_appoint_id;
            }

            public String getAppoint_time_begin() {
                return appoint_time_begin;
            }

            public void setAppoint_time_begin(String appoint_time_begin) {
                this.appoint_time_begin = appoint_time_begin;
            }

            public String getAppoint_time_end() {
                return appoint_time_end;
            }

            public void setAppoint_time_end(String appoint_time_end) {
                this.appoint_time_end = appoint_time_end;
            }

            public String getAmount() {
                return amount;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }

            public String getHotel_name() {
                return hotel_name;
            }

            public void setHotel_name(String hotel_name) {
                this.hotel_name = hotel_name;
            }

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }
        }
    }
}
