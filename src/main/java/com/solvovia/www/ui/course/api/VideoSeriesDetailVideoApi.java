/*
 * Requests one page of "/Video/seriesDetailVideo" for a series, by id, page and page size, all
 * sent as text. The answer has a series header and a list of classes. setParam fills all three
 * parameters and returns this for chaining, and the beans only expose what parsing put in them.
 */
package com.solvovia.www.ui.course.api;

import com.google.gson.annotations.SerializedName;
import com.hjq.http.config.IRequestApi;

import java.util.List;

public final class VideoSeriesDetailVideoApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/Video/seriesDetailVideo";
    }

    /**
     * All three are strings, so numeric pages and sizes are converted before setParam.
     */
    private String series_id;
    private String page;
    private String page_size;

    public VideoSeriesDetailVideoApi setParam(String series_id, String page, String page_size) {
        this.series_id = series_id;
        this.page = page;
        this.page_size = page_size;
        return this;
    }

    public static final class Bean {

        private SeriesBean series;
        /**
         * "class" is a Java keyword and cannot name a field, so the annotation maps the JSON key
         * "class" onto classX. Without it, Gson would look for a key "classX" and the list would
         * stay null.
         */
        @SerializedName("class")
        private List<ClassBean> classX;

        public SeriesBean getSeries() {
            return series;
        }

        public List<ClassBean> getClassX() {
            return classX;
        }

        public static final class SeriesBean {

            private String series_name;
            /**
             * Boxed, so null when the answer leaves it out.
             */
            private Integer series_num;
            private String cover_img;

            public String getSeries_name() {
                return series_name;
            }

            public Integer getSeries_num() {
                return series_num;
            }

            public String getCover_img() {
                return cover_img;
            }
        }

        public static final class ClassBean {

            private Integer id;
            private String pic;
            private String class_name;
            private Integer views_num;
            /**
             * Nullable like every Integer here, so check it before unboxing.
             */
            private Integer play_type;

            public Integer getId() {
                return id;
            }

            public String getPic() {
                return pic;
            }

            public String getClass_name() {
                return class_name;
            }

            public Integer getViews_num() {
                return views_num;
            }

            public Integer getPlay_type() {
                return play_type;
            }
        }
    }
}
