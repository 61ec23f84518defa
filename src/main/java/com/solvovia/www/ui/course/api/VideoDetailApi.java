/*
 * Requests "/Video/detail" for one video by video type, video id and class id. It describes the
 * answer: an introduce block, the video list, recommendations and free_time. setParam sets all
 * three parameters together and returns this for chaining. The nested beans mirror the JSON and
 * are filled by parsing; boxed numbers and strings missing from the answer stay null. VideoBean
 * alone is mutable, through is_checked, which the client uses to mark the playing row.
 */
package com.solvovia.www.ui.course.api;

import com.hjq.http.config.IRequestApi;

import java.util.List;

public final class VideoDetailApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/Video/detail";
    }

    /**
     * All three parameters are text, and setParam may leave any of them null.
     */
    private String video_type;
    private String video_id;
    private String class_id;

    public VideoDetailApi setParam(String video_type, String video_id, String class_id) {
        this.video_type = video_type;
        this.video_id = video_id;
        this.class_id = class_id;
        return this;
    }

    public static final class Bean {

        private IntroduceBean introduce;
        private List<VideoBean> video;
        private List<RecommendBean> recommend;
        /**
         * Boxed, so a missing value is null rather than 0; compare with care before any
         * arithmetic.
         */
        private Integer free_time;

        public IntroduceBean getIntroduce() {
            return introduce;
        }

        public List<VideoBean> getVideo() {
            return video;
        }

        public List<RecommendBean> getRecommend() {
            return recommend;
        }

        public Integer getFree_time() {
            return free_time;
        }

        /**
         * Header data for the detail page. The price arrives as text and the integral as a number,
         * so any arithmetic on the price needs parsing first.
         */
        public static final class IntroduceBean {

            private Integer video_id;
            private String title;
            private String tag;
            private Integer views_sum;
            private String create_time;
            private String desc;
            private String pic;
            private Integer free_num;
            private Integer free_video_num;
            /**
             * is_auth, play_type and is_collect come as nullable Integers, so each test against a
             * number needs a null check.
             */
            private Integer is_auth;
            private Integer play_type;
            /**
             * Kept as the server's text; use getPrice before parsing it for display or sums.
             */
            private String price;
            private Integer integral;
            private Integer is_collect;

            public Integer getVideo_id() {
                return video_id;
            }

            public String getTitle() {
                return title;
            }

            public String getTag() {
                return tag;
            }

            public Integer getViews_sum() {
                return views_sum;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getDesc() {
                return desc;
            }

            public String getPic() {
                return pic;
            }

            public Integer getFree_num() {
                return free_num;
            }

            public Integer getFree_video_num() {
                return free_video_num;
            }

            public Integer getIs_auth() {
                return is_auth;
            }

            public Integer getPlay_type() {
                return play_type;
            }

            public String getPrice() {
                return price;
            }

            public Integer getIntegral() {
                return integral;
            }

            public Integer getIs_collect() {
                return is_collect;
            }
        }

        /**
         * is_checked is kept on the client only: it marks the row that is playing.
         */
        public static final class VideoBean {

            /**
             * Every field except is_checked comes from the answer.
             */
            private Integer id;
            private String title;
            private String tag;
            private Integer views_sum;
            private String create_time;
            private String desc;
            /**
             * The text given for this entry in the answer.
             */
            private String file;
            private String pic;
            /**
             * A whole number of seconds as given by the answer; null when missing.
             */
            private Integer seconds;
            private Integer play_type;
            private Integer play_status;
            /**
             * A primitive, so it is false on every freshly parsed row until the client sets it.
             */
            private boolean is_checked;

            public Integer getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getTag() {
                return tag;
            }

            public Integer getViews_sum() {
                return views_sum;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getDesc() {
                return desc;
            }

            public String getFile() {
                return file;
            }

            public String getPic() {
                return pic;
            }

            public Integer getSeconds() {
                return seconds;
            }

            public Integer getPlay_type() {
                return play_type;
            }

            public Integer getPlay_status() {
                return play_status;
            }

            public boolean getIs_checked() {
                return is_checked;
            }

            /**
             * Changes this object in place, so every list that holds the same bean sees the new
             * mark.
             */
            public void setIs_checked(boolean is_checked) {
                this.is_checked = is_checked;
            }
        }

        /**
         * Read-only rows for the recommendation list: id, cover picture, title and views.
         */
        public static final class RecommendBean {

            private Integer id;
            private String pic;
            private String title;
            private Integer views_sum;

            public Integer getId() {
                return id;
            }

            public String getPic() {
                return pic;
            }

            public String getTitle() {
                return title;
            }

            public Integer getViews_sum() {
                return views_sum;
            }
        }
    }
}
