/*
 * Fetches a page of live sessions from /Live/lists, filtered by the status value that setParam
 * stores. Bean holds two lists with the same LiveBean shape, live and appoint_live, so the same
 * code can read either one.
 */
package com.solvovia.www.ui.home.api;

import com.hjq.http.config.IRequestApi;

import java.util.List;

public final class LiveListsApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/Live/lists";
    }

    private String page;
    private String page_size;
    private String status;

    /**
     * All three values pass through as strings; status is not checked here, so any value is sent
     * as given.
     */
    public LiveListsApi setParam(String page, String page_size, String status) {
        this.page = page;
        this.page_size = page_size;
        this.status = status;
        return this;
    }

    public static final class Bean {

        private List<LiveBean> live;
        private List<LiveBean> appoint_live;

        public List<LiveBean> getLive() {
            return live;
        }

        public List<LiveBean> getAppoint_live() {
            return appoint_live;
        }

        public static final class LiveBean {

            private Integer id;
            private String cover_img;
            private String title;
            /**
             * trail_time stays as the received text; nothing here parses it as a date.
             */
            private String trail_time;
            private Integer status;
            private Integer watch_num;
            /**
             * The counts and flags are boxed Integers, so a missing key gives null rather than 0.
             */
            private Integer appointment_num;
            private Integer is_appoint;
            /**
             * is_playback, like is_appoint, is read as an Integer; this class does not interpret
             * its values.
             */
            private Integer is_playback;

            public Integer getId() {
                return id;
            }

            public String getCover_img() {
                return cover_img;
            }

            public String getTitle() {
                return title;
            }

            public String getTrail_time() {
                return trail_time;
            }

            public Integer getStatus() {
                return status;
            }

            public Integer getWatch_num() {
                return watch_num;
            }

            public Integer getAppointment_num() {
                return appointment_num;
            }

            public Integer getIs_appoint() {
                return is_appoint;
            }

            public Integer getIs_playback() {
                return is_playback;
            }
        }
    }
}
