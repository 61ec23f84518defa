/*
 * Fetches one page of video series from /Video/seriesVideo, using page and page size sent as
 * strings. Bean holds a list of series, and each series holds its own list of classes. Every
 * series also carries a local is_fold flag that the view code can toggle without another request.
 */
package com.solvovia.www.ui.course.api;

import com.google.gson.annotations.SerializedName;
import com.hjq.http.config.IRequestApi;

import java.util.List;

public final class VideoSeriesVideoApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/Video/seriesVideo";
    }

    /**
     * Both paging values are Strings, so a caller passing "1" and "10" asks for the first page of
     * ten; no numeric check happens here.
     */
    private String page;
    private String page_size;

    public VideoSeriesVideoApi setParam(String page, String page_size) {
        this.page = page;
        this.page_size = page_size;
        return this;
    }

    public static final class Bean {
        /**
         * Stays null when the response has no series key, so callers must check for null before
         * iterating.
         */
        private List<SeriesBean> series;

        public List<SeriesBean> getSeries() {
            return series;
        }

        public void setSeries(List<SeriesBean> series) {
            this.series = series;
        }

        /**
         * One series with its cover, name, author fields and nested classes, mapped key-for-key
         * from the JSON.
         */
        public static final class SeriesBean {

            private Integer series_id;
            private String cover_img;
            private String series_name;
            private String author;
            private String author_detail;
            /**
             * 收回关闭
             */
            private boolean is_fold = true;

            /**
             * class is a reserved word in Java, so the JSON key "class" is bound to the field
             * classX through this annotation.
             */
            @SerializedName("class")
            private List<ClassBean> classX;

            /**
             * Uses the get prefix rather than is for a boolean, keeping it in line with the other
             * accessors.
             */
            public boolean getIs_fold() {
                return is_fold;
            }

            public void setIs_fold(boolean is_fold) {
                this.is_fold = is_fold;
            }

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
             * A class within a series, with its id, name, tag and count of videos; the Integer
             * fields are null when their keys are absent.
             */
            public static class ClassBean {

                private Integer class_id;
                private String class_name;
                private String tag;
                private Integer video_num;

                public Integer getClass_id() {
                    return class_id;
                }

                public void setClass_id(Integer class_id) {
                    this.class_id = class_id;
                }

                public String getClass_name() {
                    return class_name;
                }

                public void setClass_name(String class_name) {
                    this.class_name = class_name;
                }

                public String getTag() {
                    return tag;
                }

                public void setTag(String tag) {
                    this.tag = tag;
                }

                public Integer getVideo_num() {
                    return video_num;
                }

                public void setVideo_num(Integer video_num) {
                    this.video_num = video_num;
                }
            }
        }
    }
}
