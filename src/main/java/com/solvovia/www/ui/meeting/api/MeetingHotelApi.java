/*
 * Fetches the hotel linked to a meeting and its rooms at "/Meeting/hotel". setParam stores the
 * meeting id and returns this, so it can be chained into the request. The answer is read into
 * Bean. Its one HotelBean holds lists of pictures and tags, a description, an address, a notice
 * and coordinates. Its RoomsBean list gives each room an id, a cover, a name, a type, a shape, a
 * count and an amount.
 */
package com.solvovia.www.ui.meeting.api;

import com.hjq.http.config.IRequestApi;

import java.util.List;

public final class MeetingHotelApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/Meeting/hotel";
    }

    private String meeting_id;

    public MeetingHotelApi setParam(String meeting_id) {
        this.meeting_id = meeting_id;
        return this;
    }

    public static final class Bean {

        private HotelBean hotel;
        private List<RoomsBean> rooms;

        public HotelBean getHotel() {
            return hotel;
        }

        public List<RoomsBean> getRooms() {
            return rooms;
        }

        public static final class HotelBean {

            private List<String> pic;
            private List<String> tag;
            private String hotel_name;
            private String detail;
            private String address;
            private String notice;
            /**
             * The latitude and the longitude arrive as text. A map or a distance calculation must
             * parse them into numbers first, and either one stays null when the answer leaves it
             * out.
             */
            private String lat;
            private String lng;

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

            public String getLat() {
                return lat;
            }

            public String getLng() {
                return lng;
            }
        }

        public static final class RoomsBean {

            private Integer id;
            private String pic_cover;
            private String room_name;
            private String describe;
            private String type;
            private String shape;
            /**
             * counts is an Integer, not an int, so it is null when the answer leaves it out.
             * Unboxing it without a null check throws a NullPointerException.
             */
            private Integer counts;
            /**
             * The amount is text, as in the other beans of these requests, and must be parsed
             * before any arithmetic is done with it.
             */
            private String amount;

            public Integer getId() {
                return id;
            }

            public String getPic_cover() {
                return pic_cover;
            }

            public String getRoom_name() {
                return room_name;
            }

            public String getDescribe() {
                return describe;
            }

            public String getType() {
                return type;
            }

            public String getShape() {
                return shape;
            }

            public Integer getCounts() {
                return counts;
            }

            public String getAmount() {
                return amount;
            }
        }
    }
}
