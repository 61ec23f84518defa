/*
 * Requests "/User/manual" without parameters and maps the reply into Bean: one catalog name and a
 * list of ManualBean entries, each with an Integer id, a display name and a link string. Gson
 * fills every field from the JSON key of the same name.
 */
package com.solvovia.www.ui.mine.api;

import com.hjq.http.config.IRequestApi;

import java.util.List;

/**
 * 手册目录.
 */
public final class UserManualApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/User/manual";
    }

    public static final class Bean {

        private String catalog_name;
        /**
         * Null, not empty, when the reply omits the "manual" key.
         */
        private List<ManualBean> manual;

        public String getCatalog_name() {
            return catalog_name;
        }

        public void setCatalog_name(String catalog_name) {
            this.catalog_name = catalog_name;
        }

        public List<ManualBean> getManual() {
            return manual;
        }

        public void setManual(List<ManualBean> manual) {
            this.manual = manual;
        }

        /**
         * Unlike the other nested beans in these requests, this class is not final, so it can be
         * subclassed.
         */
        public static class ManualBean {

            private Integer manual_id;
            private String manual_name;
            private String link;

            public Integer getManual_id() {
                return manual_id;
            }

            public void setManual_id(Integer manual_id) {
                this.manual_id = manual_id;
            }

            public String getManual_name() {
                return manual_name;
            }

            public void setManual_name(String manual_name) {
                this.manual_name = manual_name;
            }

            public String getLink() {
                return link;
            }

            public void setLink(String link) {
                this.link = link;
            }
        }
    }
}
