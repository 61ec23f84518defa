/*
 * Requests "/Video/singleVideo" with page, page size, category and type, all sent as text, and
 * describes the answer: a catalog list and a video list. setParam sets all four parameters at once
 * and returns the same object for chaining. The beans expose getters only and are filled from the
 * JSON answer. CatalogBean is the exception: it also has setStatus, which the client uses to mark
 * the selected catalog.
 */
package com.solvovia.www.ui.course.api;

import com.hjq.http.config.IRequestApi;

import java.util.List;

public final class SingleVideoApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/Video/singleVideo";
    }

    /**
     * Page numbers and sizes are strings here, so callers convert counts to text first.
     */
    private String page;
    private String page_size;
    private String cate_id;
    private String type;

    /**
     * Overwrites all four values on each call; a null argument leaves that parameter unset.
     */
    public SingleVideoApi setParam(String page, String page_size, String cate_id, String type) {
        this.page = page;
        this.page_size = page_size;
        this.cate_id = cate_id;
        this.type = type;
        return this;
    }

    public static final class Bean {

        /**
         * Both lists stay null when the answer leaves them out, so callers check before iterating.
         */
        private List<CatalogBean> catalog;
        private List<VideoBean> video;

        public List<CatalogBean> getCatalog() {
            return catalog;
        }

        public List<VideoBean> getVideo() {
            return video;
        }

        /**
         * status is set on the client: 1 marks the selected catalog.
         */
        public static final class CatalogBean {

            /**
             * Boxed Integers are null when absent; unboxing one into an int would throw
             * NullPointerException.
             */
            private Integer id;
            private String name;
            private Integer status;

            public Integer getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public Integer getStatus() {
                return status;
            }

            /**
             * Lets the client mark or unmark a catalog on the parsed object itself.
             */
            public void setStatus(Integer status) {
                this.status = status;
            }
        }

        public static final class VideoBean {

            private Integer id;
            private String pic;
            private String listpic;
            private String title;
            private String tag;
            private Integer play_type;

            public Integer getId() {
                return id;
            }

            public String getPic() {
                return pic;
            }

            public String getListpic() {
                return listpic;
            }

            public String getTitle() {
                return title;
            }

            public String getTag() {
                return tag;
            }

            public Integer getPlay_type() {
                return play_type;
            }
        }
    }
}
