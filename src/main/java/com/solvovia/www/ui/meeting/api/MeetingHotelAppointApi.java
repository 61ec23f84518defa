/*
 * Books a hotel room at "/Meeting/hotelAppoint". setParam stores the room id, the guest name and
 * mobile, the begin and end times, a number and a people count, all as text, and returns this for
 * chaining. The answer's Bean carries the id of the order that was created.
 */
package com.solvovia.www.ui.meeting.api;

import com.hjq.http.config.IRequestApi;

public final class MeetingHotelAppointApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/Meeting/hotelAppoint";
    }

    private String room_id;
    private String username;
    private String user_mobile;
    private String appoint_time_begin;
    private String appoint_time_end;
    private String number;
    private String people_number;

    /**
     * This takes seven String arguments in a fixed order. Swapping two of them still compiles, so
     * callers must follow the order of the parameters exactly.
     */
    public MeetingHotelAppointApi setParam(String room_id, String username, String user_mobile, String appoint_time_begin, String appoint_time_end, String number, String people_number) {
        this.room_id = room_id;
        this.username = username;
        this.user_mobile = user_mobile;
        this.appoint_time_begin = appoint_time_begin;
        this.appoint_time_end = appoint_time_end;
        this.number = number;
        this.people_number = people_number;
        return this;
    }

    public static final class Bean {

        private String order_id;

        public String getOrder_id() {
            return order_id;
        }
    }
}
