/*
 * Requests "/Video/orderDetail" with the five values that VideoOrderSubmitActivity sends from
 * getOrderDetail. It describes the priced answer: the video, and the actual and discount amounts
 * as text. setParam replaces all five values at once and returns this. The beans are filled by
 * parsing; only VideosBean has a setter, for the client-side selection mark.
 */
package com.solvovia.www.ui.course.api;

import com.hjq.http.config.IRequestApi;

import java.util.List;

public final class VideoOrderDetailApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/Video/orderDetail";
    }

    private String video_type;
    private String video_id;
    private String class_id;
    /**
     * For class orders, the episode ids being priced; the activity sends an empty string when none
     * are chosen.
     */
    private String class_video_ids;
    /**
     * The activity sends an empty string here when no coupon is chosen.
     */
    private String user_coupon_id;

    public VideoOrderDetailApi setParam(String video_type, String video_id, String class_id, String class_video_ids, String user_coupon_id) {
        this.video_type = video_type;
        this.video_id = video_id;
        this.class_id = class_id;
        this.class_video_ids = class_video_ids;
        this.user_coupon_id = user_coupon_id;
        return this;
    }

    public static final class Bean {

        private VideoBean video;
        /**
         * Both amounts are text, so parse them before comparing or adding; they are null when
         * absent.
         */
        private String actual_amount;
        private String discounts_amount;

        public VideoBean getVideo() {
            return video;
        }

        public String getActual_amount() {
            return actual_amount;
        }

        public String getDiscounts_amount() {
            return discounts_amount;
        }

        /**
         * Describes what is being bought. price is text while integral is a boxed number, so the
         * two units need different handling.
         */
        public static final class VideoBean {

            private String title;
            private String pic;
            private String price;
            private Integer integral;
            private String discount;
            private String all_discount;
            private List<VideosBean> videos;
            /**
             * Plain strings as sent by the server; null when absent.
             */
            private List<String> user_video;

            public String getTitle() {
                return title;
            }

            public String getPic() {
                return pic;
            }

            public String getPrice() {
                return price;
            }

            public Integer getIntegral() {
                return integral;
            }

            public String getDiscount() {
                return discount;
            }

            public String getAll_discount() {
                return all_discount;
            }

            public List<VideosBean> getVideos() {
                return videos;
            }

            public List<String> getUser_video() {
                return user_video;
            }

            /**
             * is_select is kept on the client only: it marks the videos chosen for the order.
             */
            public static final class VideosBean {

                /**
                 * Server fields first; is_select alone is never filled from the answer's own keys
                 * here.
                 */
                private Integer id;
                private String title;
                private Integer seconds;
                private String price;
                /**
                 * A primitive, so it starts false on each parsed row until the client marks it.
                 */
                private boolean is_select;

                public Integer getId() {
                    return id;
                }

                public String getTitle() {
                    return title;
                }

                public Integer getSeconds() {
                    return seconds;
                }

                public String getPrice() {
                    return price;
                }

                public boolean getIs_select() {
                    return is_select;
                }

                /**
                 * Marks the bean in place; any list sharing it sees the change at once.
                 */
                public void setIs_select(boolean is_select) {
                    this.is_select = is_select;
                }
            }
        }
    }
}
