/*
 * Describes the article detail request: its path, one article id parameter, and a response model
 * holding the article, a list of recommendations and a list of comments, each comment with its own
 * replies. setParam fills the id and returns this, so it can be chained where the request is
 * built.
 */
package com.solvovia.www.ui.home.api;

import com.hjq.http.config.IRequestApi;

import java.util.List;

/**
 * The private fields go out as request parameters and the Bean fields are filled from the response
 * by name, so their snake_case names must match the server's keys.
 */
public final class ArticleDetailApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/article/detail";
    }

    /**
     * Null until setParam is called.
     */
    private String article_id;

    public ArticleDetailApi setParam(String article_id) {
        this.article_id = article_id;
        return this;
    }

    /**
     * is_fold is kept on the client only: true while the comment list shows at most five.
     */
    public static final class Bean {

        /**
         * A field stays null when the response lacks its key. The getters return the held lists
         * themselves, so a caller's change to a list changes the bean.
         */
        private ArticleBean article;
        private List<RecommendBean> recommend;
        private List<CommentsBean> comments;
        /**
         * Starts true on each new Bean and changes only through setIs_fold, so the folded state
         * lasts as long as this object.
         */
        private boolean is_fold = true;

        public ArticleBean getArticle() {
            return article;
        }

        public List<RecommendBean> getRecommend() {
            return recommend;
        }

        public List<CommentsBean> getComments() {
            return comments;
        }

        public boolean isIs_fold() {
            return is_fold;
        }

        public void setIs_fold(boolean is_fold) {
            this.is_fold = is_fold;
        }

        public static final class ArticleBean {

            private String title;
            private String author;
            private String author_pic;
            private String create_time;
            /**
             * Integer rather than int, so a missing key stays null, and unboxing that null into an
             * int throws.
             */
            private Integer is_collect;
            private String link;

            public String getTitle() {
                return title;
            }

            public String getAuthor() {
                return author;
            }

            public String getAuthor_pic() {
                return author_pic;
            }

            public String getCreate_time() {
                return create_time;
            }

            public Integer getIs_collect() {
                return is_collect;
            }

            public String getLink() {
                return link;
            }
        }

        public static final class RecommendBean {

            /**
             * The id and views_sum fields are boxed too and may be null.
             */
            private Integer id;
            private String pic;
            private String tag;
            private String title;
            private Integer views_sum;

            public Integer getId() {
                return id;
            }

            public String getPic() {
                return pic;
            }

            public String getTag() {
                return tag;
            }

            public String getTitle() {
                return title;
            }

            public Integer getViews_sum() {
                return views_sum;
            }
        }

        public static final class CommentsBean {

            private Integer id;
            private String user_avatar;
            private String user_name;
            private String content;
            private String create_time;
            /**
             * Replies to this comment; they carry the same user fields but no id.
             */
            private List<CommentBean> comment;

            public Integer getId() {
                return id;
            }

            public String getUser_avatar() {
                return user_avatar;
            }

            public String getUser_name() {
                return user_name;
            }

            public String getContent() {
                return content;
            }

            public String getCreate_time() {
                return create_time;
            }

            public List<CommentBean> getComment() {
                return comment;
            }

            /**
             * A reply has no list of its own, so this model nests replies only one level deep.
             */
            public static final class CommentBean {

                private String user_avatar;
                private String user_name;
                private String content;
                private String create_time;

                public String getUser_avatar() {
                    return user_avatar;
                }

                public String getUser_name() {
                    return user_name;
                }

                public String getContent() {
                    return content;
                }

                public String getCreate_time() {
                    return create_time;
                }
            }
        }
    }
}
