/*
 * Fetches one page of the meetings the user has applied to, at "/Meeting/applied". setParam stores
 * the page number and the page size as text and returns this for chaining. The answer's Bean holds
 * a list of MeetingBean, each giving an id, a cover picture, a name, a start time and a place.
 */
package com.solvovia.www.ui.meeting.api;

import com.hjq.http.config.IRequestApi;

import java.util.List;

public final class MeetingAppliedApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/Meeting/applied";
    }

    private String page;
    private String page_size;

    /**
     * Both values are stored exactly as given, with no check of range or format.
     */
    public MeetingAppliedApi setParam(String page, String page_size) {
        this.page = page;
        this.page_size = page_size;
        return this;
    }

    public static final class Bean {

        private List<MeetingBean> meeting;

        public List<MeetingBean> getMeeting() {
            return meeting;
        }

        public static final class MeetingBean {

            private Integer id;
            private String cover_pic;
            private String meeting_name;
            private String start_time;
            private String place;

            public Integer getId() {
                return id;
            }

            public String getCover_pic() {
                return cover_pic;
            }

            public String getMeeting_name() {
                return meeting_name;
            }

            public String getStart_time() {
                return start_time;
            }

            public String getPlace() {
                return place;
            }
        }
    }
}
