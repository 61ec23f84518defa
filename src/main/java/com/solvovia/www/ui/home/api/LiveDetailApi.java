/*
 * Loads one live session from /Live/detail by the live_id that setParam stores. Bean splits the
 * answer into two parts: live, the session's own record with titles, counts, links and status, and
 * live_menu, a list of named menu entries, each with its text content.
 */
package com.solvovia.www.ui.home.api;

import com.hjq.http.config.IRequestApi;

import java.util.List;

public final class LiveDetailApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/Live/detail";
    }

    private String live_id;

    public LiveDetailApi setParam(String live_id) {
        this.live_id = live_id;
        return this;
    }

    public static final class Bean {

        private LiveBean live;
        /**
         * The menu entries keep the order of the answer's list; each pairs a menu_name with its
         * content.
         */
        private List<LiveMenuBean> live_menu;

        public LiveBean getLive() {
            return live;
        }

        public List<LiveMenuBean> getLive_menu() {
            return live_menu;
        }

        public static final class LiveBean {

            private String title;
            private String cover_img;
            private String welcome;
            private String share_info;
            private String share_btn;
            /**
             * The status, appointment and watch figures are boxed Integers, so a missing key reads
             * as null, not 0, and unboxing them needs a null check.
             */
            private Integer status;
            private Integer appointment_num;
            private Integer is_appoint;
            private Integer watch_num;
            /**
             * The play URL and live_record are both plain strings; nothing here checks which one
             * is set for a given status.
             */
            private String live_play_url;
            private String live_record;
            /**
             * Unlike its neighbours this name is camelCase; it is filled from a key spelled the
             * same way.
             */
            private Integer appointFormId;

            public String getTitle() {
                return title;
            }

            public String getCover_img() {
                return cover_img;
            }

            public String getWelcome() {
                return welcome;
            }

            public String getShare_info() {
                return share_info;
            }

            public String getShare_btn() {
                return share_btn;
            }

            public Integer getStatus() {
                return status;
            }

            public Integer getAppointment_num() {
                return appointment_num;
            }

            public Integer getIs_appoint() {
                return is_appoint;
            }

            public Integer getWatch_num() {
                return watch_num;
            }

            public String getLive_play_url() {
                return live_play_url;
            }

            public String getLive_record() {
                return live_record;
            }

            public Integer getAppointFormId() {
                return appointFormId;
            }
        }

        public static final class LiveMenuBean {

            private String menu_name;
            private String content;

            public String getMenu_name() {
                return menu_name;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
