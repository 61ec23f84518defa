/*
 * Describes one request for the EasyHttp client and the answer it expects. getApi gives the path,
 * which is joined to the server base set through EasyConfig. setParam fills the three request
 * fields. Gson reads the answer into Bean, which holds three lists: single videos, series and
 * articles. Each field takes the JSON key that has the same name.
 */
package com.solvovia.www.ui.mine.api;

import com.google.gson.annotations.SerializedName;
import com.hjq.http.config.IRequestApi;

import java.util.List;

public final class UserWatchListsApi implements IRequestApi {

    @Override
    public String getApi() {
        // The path is relative, so the same request goes to whichever server EasyConfig names,
        // including the test backend.
        return "/user/watchLists";
    }

    /**
     * Page and page size are kept as text, so a caller passes "1" and "10" rather than numbers.
     */
    private String type;
    private String page;
    private String page_size;

    /**
     * All three fields are overwritten on every call. The same object is returned so that the call
     * can be chained onto the request.
     */
    public UserWatchListsApi setParam(String type, String page, String page_size) {
        this.type = type;
        this.page = page;
        this.page_size = page_size;
        return this;
    }

    /**
     * Gson leaves a field null when its key is missing from the JSON. Any of the three lists can
     * therefore be null, which is not the same as empty.
     */
    public static final class Bean {

        private List<SingleVideoBean> single_video;
        private List<SeriesVideoBean> series_video;
        private List<ArticleBean> article;

        public List<SingleVideoBean> getSingle_video() {
            return single_video;
        }

        public List<SeriesVideoBean> getSeries_video() {
            return series_video;
        }

        public List<ArticleBean> getArticle() {
            return article;
        }

        public static final class SingleVideoBean {

            /**
             * Numbers are boxed as Integer, so a missing id or view count reads as null rather
             * than 0.
             */
            private Integer video_id;
            private String pic;
            private String title;
            private Integer views_sum;

            public Integer getVideo_id() {
                return video_id;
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

        public static final class SeriesVideoBean {

            private Integer series_id;
            private String series_name;
            private String author;
            /**
             * "class" is a Java keyword and can't be a field name, so the key is mapped onto
             * classX.
             */
            @SerializedName("class")
            private List<ClassBean> classX;

            public Integer getSeries_id() {
                return series_id;
            }

            public String getSeries_name() {
                return series_name;
            }

            public String getAuthor() {
                return author;
            }

            public List<ClassBean> getClassX() {
                return classX;
            }

            public static final class ClassBean {

                private Integer class_id;
                private String class_name;
                private String tag;
                private Integer video_num;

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
            }
        }

        public static final class ArticleBean {

            private Integer article_id;
            private String pic;
            private String title;
            private String tag;
            private Integer views_sum;

            public Integer getArticle_id() {
                return article_id;
            }

            public String getPic() {
                return pic;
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
        }
    }
}
