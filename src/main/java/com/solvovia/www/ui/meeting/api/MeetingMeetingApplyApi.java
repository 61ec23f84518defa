/*
 * Submits an application for a meeting activity at "/Meeting/meetingApply". setParam stores the
 * activity id, the attendee JSON and a type, and returns this for chaining. The answer's Bean
 * carries the id of the order that was created.
 */
package com.solvovia.www.ui.meeting.api;

import com.hjq.http.config.IRequestApi;

/**
 * user_data is the attendee list as JSON.
 */
public final class MeetingMeetingApplyApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/Meeting/meetingApply";
    }

    private String activity_id;
    private String user_data;
    private String type;

    public MeetingMeetingApplyApi setParam(String activity_id, String user_data, String type) {
        this.activity_id = activity_id;
        this.user_data = user_data;
        this.type = type;
        return this;
    }

    public static final class Bean {

        private String order_id;

        public String getOrder_id() {
            return order_id;
        }
    }
}
