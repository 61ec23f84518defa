/*
 * Builds the paged /user/userLiveLists request. setParam fills type, page and page_size together
 * and returns the object so it can be chained. The answer becomes a Bean whose live list holds one
 * LiveBean per entry.
 */
package com.solvovia.www.ui.mine.api;

import com.hjq.http.config.IRequestApi;

import java.util.List;

public final class UserUserLiveListsApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/user/userLiveLists";
    }

    /**
     * All three go as strings, so a page number is sent as text, for example "2"; any left unset
     * stay null.
     */
    private String type;
    private String page;
    private String page_size;

    public UserUserLiveListsApi setParam(String type, String page, String page_size) {
        this.type = type;
        this.page = page;
        this.page_size = page_size;
        return this;
    }

    public static final class Bean {

        private List<LiveBean> live;

        public List<LiveBean> getLive() {
            return live;
        }

        public static final class LiveBean {

            private Integer id;
            private String cover_img;
            private String title;
            /**
             * trail_time stays the server's string; no time parsing happens in this class.
             */
            private String trail_time;
            /**
             * watch_num, appointment_num and status are Integers, so they are null when their keys
             * are absent.
             */
            private Integer watch_num;
            private Integer appointment_num;
            private Integer status;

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

            public Integer getWatch_num() {
                return watch_num;
            }

            public Integer getAppointment_num() {
                return appointment_num;
            }

            public Integer getStatus() {
                return status;
            }
        }
    }
}
