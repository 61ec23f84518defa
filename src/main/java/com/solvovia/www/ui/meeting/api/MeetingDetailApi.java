/*
 * Describes one request to the "/Meeting/detail" path and the shape of its reply. The caller sets
 * the meeting identifier through setParam, which returns the same object so the call can be
 * chained straight into a request. The HTTP library takes the path from getApi and reads the
 * instance fields as request parameters. Gson maps the reply into Bean: one MeetingBean with the
 * meeting's own fields and one NavigationBean with six link strings.
 */
package com.solvovia.www.ui.meeting.api;

import com.hjq.http.config.IRequestApi;

/**
 * 大会详情.
 */
public final class MeetingDetailApi implements IRequestApi {

    /**
     * Stays null until setParam is called, so a request built without that call carries no
     * identifier value.
     */
    private String meeting_id;

    /**
     * Stores the identifier and returns this, so the request object can be written inline, e.g.
     * new MeetingDetailApi().setParam("12").
     */
    public MeetingDetailApi setParam(String meeting_id) {
        this.meeting_id = meeting_id;
        return this;
    }

    @Override
    public String getApi() {
        return "/Meeting/detail";
    }

    public static final class Bean {

        /**
         * Filled from the JSON keys "meeting" and "navigation", which match the field names;
         * either stays null when the reply lacks that key.
         */
        private MeetingBean meeting;
        private NavigationBean navigation;

        public MeetingBean getMeeting() {
            return meeting;
        }

        public void setMeeting(MeetingBean meeting) {
            this.meeting = meeting;
        }

        public NavigationBean getNavigation() {
            return navigation;
        }

        public void setNavigation(NavigationBean navigation) {
            this.navigation = navigation;
        }

        public static final class MeetingBean {

            /**
             * Integer rather than int, so a missing or null id stays null instead of becoming 0;
             * unboxing it without a check throws NullPointerException.
             */
            private Integer id;
            private String meeting_name;
            private String pic;
            private String place;
            private String start_time;

            public Integer getId() {
                return id;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public String getMeeting_name() {
                return meeting_name;
            }

            public void setMeeting_name(String meeting_name) {
                this.meeting_name = meeting_name;
            }

            /**
             * The accessors are named cover_pic but read and write the field pic. Gson maps by
             * field name, so the JSON key that fills this value is "pic", not "cover_pic", and
             * renaming the field would break the mapping.
             */
            public String getCover_pic() {
                return pic;
            }

            public void setCover_pic(String pic) {
                this.pic = pic;
            }

            public String getPlace() {
                return place;
            }

            public void setPlace(String place) {
                this.place = place;
            }

            public String getStart_time() {
                return start_time;
            }

            public void setStart_time(String start_time) {
                this.start_time = start_time;
            }
        }

        public static final class NavigationBean {

            /**
             * Each link is kept as the raw string the reply delivers; nothing here checks that it
             * is a well-formed URL, and any absent key leaves its field null.
             */
            private String welcome_link;
            private String information_link;
            private String schedule_link;
            private String organize_link;
            private String picture_link;
            private String notice_link;

            public String getWelcome_link() {
                return welcome_link;
            }

            public void setWelcome_link(String welcome_link) {
                this.welcome_link = welcome_link;
            }

            public String getInformation_link() {
                return information_link;
            }

            public void setInformation_link(String information_link) {
                this.information_link = information_link;
            }

            public String getSchedule_link() {
                return schedule_link;
            }

            public void setSchedule_link(String schedule_link) {
                this.schedule_link = schedule_link;
            }

            public String getOrganize_link() {
                return organize_link;
            }

            public void setOrganize_link(String organize_link) {
                this.organize_link = organize_link;
            }

            public String getPicture_link() {
                return picture_link;
            }

            public void setPicture_link(String picture_link) {
                this.picture_link = picture_link;
            }

            public String getNotice_link() {
                return notice_link;
            }

            public void setNotice_link(String notice_link) {
                this.notice_link = notice_link;
            }
        }
    }
}
