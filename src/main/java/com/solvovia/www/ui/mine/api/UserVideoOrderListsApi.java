/*
 * Fetches one page of entries from "/user/videoOrderLists", passing type, page and page_size
 * strings set in a single chained setParam call. Bean receives two lists from the reply. One holds
 * flat single-video records; the other holds series records, each nesting a ClassBean list. The
 * nested types repeat the fields of the types in UserVideoCacheListsApi but are separate classes,
 * so code that handles both must treat them as unrelated types. Either list is null if the reply
 * omits its key.
 */
package com.solvovia.www.ui.mine.api;

import com.google.gson.annotations.SerializedName;
import com.hjq.http.config.IRequestApi;

import java.util.List;

/**
 * 课程订单列表.
 */
public final class UserVideoOrderListsApi implements IRequestApi {

    /**
     * Passed through unchanged; no allowed set of values is enforced here.
     */
    private String type;
    private String page;
    private String page_size;

    /**
     * All three parameters are Strings taken in the order type, page, page_size; setParam(type,
     * "2", "10") requests the second page of ten, and a swapped page and size would still compile.
     */
    public UserVideoOrderListsApi setParam(String type, String page, String page_size) {
        this.type = type;
        this.page = page;
        this.page_size = page_size;
        return this;
    }

    @Override
    public String getApi() {
        return "/user/videoOrderLists";
    }

    public static final class Bean {

        /**
         * Bound to the JSON keys "single_video" and "series_video" by matching field names, so
         * renaming a field breaks its mapping.
         */
        private List<SingleVideoBean> single_video;
        private List<SeriesVideoBean> series_video;

        public List<SingleVideoBean> getSingle_video() {
            return single_video;
        }

        public void setSingle_video(List<SingleVideoBean> single_video) {
            this.single_video = single_video;
        }

        public List<SeriesVideoBean> getSeries_video() {
            return series_video;
        }

        public void setSeries_video(List<SeriesVideoBean> series_video) {
            this.series_video = series_video;
        }

        public static final class SingleVideoBean {

            /**
             * Ids and view counts are Integer, so an omitted key yields null, and auto-unboxing
             * that null into an int throws NullPointerException.
             */
            private Integer video_id;
            private String title;
            private String pic;
            private Integer views_sum;
            /**
             * Held as the raw Integer from the reply; no mapping of its values is defined in this
             * class.
             */
            private Integer play_type;

            public Integer getVideo_id() {
                return video_id;
            }

            public void setVideo_id(Integer video_id) {
                this.video_id = video_id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public Integer getViews_sum() {
                return views_sum;
            }

            public void setViews_sum(Integer views_sum) {
                this.views_sum = views_sum;
            }

            public Integer getPlay_type() {
                return play_type;
            }

            public void setPlay_type(Integer play_type) {
                this.play_type = play_type;
            }
        }

        public static final class SeriesVideoBean {

            private Integer series_id;
            private String cover_img;
            private String series_name;
            private String author;
            private String author_detail;
            /**
             * Because class is reserved in Java, the field is called classX and the annotation
             * ties it to the JSON key "class"; dropping the annotation would make Gson look for
             * "classX", leaving the list null.
             */
            @SerializedName("class")
            private List<ClassBean> classX;

            public Integer getSeries_id() {
                return series_id;
            }

            public void setSeries_id(Integer series_id) {
                this.series_id = series_id;
            }

            public String getCover_img() {
                return cover_img;
            }

            public void setCover_img(String cover_img) {
                this.cover_img = cover_img;
            }

            public String getSeries_name() {
                return series_name;
            }

            public void setSeries_name(String series_name) {
                this.series_name = series_name;
            }

            public String getAuthor() {
                return author;
            }

            public void setAuthor(String author) {
                this.author = author;
            }

            public String getAuthor_detail() {
                return author_detail;
            }

            public void setAuthor_detail(String author_detail) {
                this.author_detail = author_detail;
            }

            public List<ClassBean> getClassX() {
                return classX;
            }

            public void setClassX(List<ClassBean> classX) {
                this.classX = classX;
            }

            /**
             * Left non-final, unlike the surrounding beans. The series_id here comes from each
             * group's own JSON entry and nothing ties it to the enclosing series record's id.
             */
            public static class ClassBean{

                private Integer series_id;
                private Integer class_id;
                private String class_name;
                private String tag;
                /**
                 * Stored as delivered and never recomputed from any list in this class.
                 */
                private Integer video_num;

                public Integer getSeries_id() {
                    return series_id;
                }

                public Integer getClass_id() {
                    return class_id;
                }

                public String getClass_name() {
                    return class_name;
                }

                public String getTag() {
                    return tag;
                }

                public Integer getVideo_num() {
                    return video_num;
                }

                /**
                 * Setters follow all the getters in this class; Gson fills the fields by
                 * reflection, so accessor order has no effect on parsing.
                 */
                public void setSeries_id(Integer series_id) {
                    this.series_id = series_id;
                }

                public void setClass_id(Integer class_id) {
                    this.class_id = class_id;
                }

                public void setClass_name(String class_name) {
                    this.class_name = class_name;
                }

                public void setTag(String tag) {
                    this.tag = tag;
                }

                public void setVideo_num(Integer video_num) {
                    this.video_num = video_num;
                }
            }
        }
    }
}
