/*
 * Loads the meeting home page at "/Meeting/index": one page of meetings of a given type, together
 * with the banner list. setParam stores the page, the page size and the type as text and returns
 * this for chaining. The answer is read into Bean. Its BannerBean entries carry a picture, a url,
 * a name, a jump type and a jump id, and its MeetingBean entries have the same fields as those of
 * MeetingAppliedApi.
 */
package com.solvovia.www.ui.meeting.api;

import com.hjq.http.config.IRequestApi;

import java.util.List;

public final class MeetingIndexApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/Meeting/index";
    }

    private String page;
    private String page_size;
    private String type;

    public MeetingIndexApi setParam(String page, String page_size, String type) {
        this.page = page;
        this.page_size = page_size;
        this.type = type;
        return this;
    }

    public static final class Bean {

        private List<BannerBean> banner;
        private List<MeetingBean> meeting;

        public List<BannerBean> getBanner() {
            return banner;
        }

        public List<MeetingBean> getMeeting() {
            return meeting;
        }

        public static final class BannerBean {

            private String pic;
            private String url;
            private String name;
            /**
             * Both jump fields are Integer, not int, so each one is null when the answer leaves it
             * out. Check for null before unboxing.
             */
            private Integer jump_type;
            private Integer jump_id;

            public String getPic() {
                return pic;
            }

            public String getUrl() {
                return url;
            }

            public String getName() {
                return name;
            }

            public Integer getJump_type() {
                return jump_type;
            }

            public Integer getJump_id() {
                return jump_id;
            }
        }

        /**
         * This has the same fields as MeetingAppliedApi.Bean.MeetingBean, but it is a separate
         * type, so a list of one kind cannot be passed where a list of the other is expected.
         */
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
