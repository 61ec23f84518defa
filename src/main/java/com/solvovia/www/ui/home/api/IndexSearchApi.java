/*
 * Runs one keyword search at /index/search and gets back six result lists: goods, articles, single
 * videos, video classes, live items and meetings. Every list shares the ItemBean shape of id,
 * title and type, so one adapter can draw any of them.
 */
package com.solvovia.www.ui.home.api;

import com.hjq.http.config.IRequestApi;

import java.util.List;

public final class IndexSearchApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/index/search";
    }

    /**
     * The single search term; setParam overwrites it, so reusing an instance searches only the
     * latest key.
     */
    private String key;

    public IndexSearchApi setParam(String key) {
        this.key = key;
        return this;
    }

    public static final class Bean {

        /**
         * Each list maps to the JSON key of the same name and stays null when that key is missing,
         * so an empty category can arrive as null rather than as an empty list.
         */
        private List<ItemBean> goods;
        private List<ItemBean> article;

        private List<ItemBean> video_single;
        private List<ItemBean> video_class;
        private List<ItemBean> live;

        private List<ItemBean> meeting;

        public List<ItemBean> getArticle() {
            return article;
        }

        public void setArticle(List<ItemBean> article) {
            this.article = article;
        }

        public List<ItemBean> getLive() {
            return live;
        }

        public void setLive(List<ItemBean> live) {
            this.live = live;
        }

        public List<ItemBean> getVideo_single() {
            return video_single;
        }

        public void setVideo_single(List<ItemBean> video_single) {
            this.video_single = video_single;
        }

        public List<ItemBean> getVideo_class() {
            return video_class;
        }

        public void setVideo_class(List<ItemBean> video_class) {
            this.video_class = video_class;
        }

        public List<ItemBean> getGoods() {
            return goods;
        }

        public void setGoods(List<ItemBean> goods) {
            this.goods = goods;
        }

        public List<ItemBean> getMeeting() {
            return meeting;
        }

        public void setMeeting(List<ItemBean> meeting) {
            this.meeting = meeting;
        }


        /**
         * The one row shape shared by all six lists; type is an Integer and may be null.
         */
        public static class ItemBean {

            private Integer id;
            private String title;
            private Integer type;

            public Integer getId() {
                return id;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public Integer getType() {
                return type;
            }

            public void setType(Integer type) {
                this.type = type;
            }
        }
    }
}
