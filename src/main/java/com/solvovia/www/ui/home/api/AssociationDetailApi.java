/*
 * Loads one association by id from /association/detail. The response wraps a single association
 * object holding its id, name, two link strings and a collect flag. Callers reach the data through
 * getAssociation and then the inner getters.
 */
package com.solvovia.www.ui.home.api;

import com.hjq.http.config.IRequestApi;

public final class AssociationDetailApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/association/detail";
    }

    private String association_id;

    /**
     * Replaces the stored id on each call and returns this, so one instance can be reused for
     * another association.
     */
    public AssociationDetailApi setParam(String association_id) {
        this.association_id = association_id;
        return this;
    }

    public static final class Bean {

        /**
         * Null when the response lacks the association key, so getAssociation must be null-checked
         * before its getters are used.
         */
        private AssociationBean association;

        public AssociationBean getAssociation() {
            return association;
        }

        public void setAssociation(AssociationBean association) {
            this.association = association;
        }

        public static class AssociationBean {

            private Integer id;
            private String name;
            /**
             * Both links are plain Strings taken as-is from the JSON; no URL check is done here.
             */
            private String share_link;
            private String desc_link;
            /**
             * An Integer, not a boolean, so the caller compares it against the server's numeric
             * value and must handle null when the key is missing.
             */
            private Integer is_collect;

            public Integer getId() {
                return id;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getShare_link() {
                return share_link;
            }

            public void setShare_link(String share_link) {
                this.share_link = share_link;
            }

            public String getDesc_link() {
                return desc_link;
            }

            public void setDesc_link(String desc_link) {
                this.desc_link = desc_link;
            }

            public Integer getIs_collect() {
                return is_collect;
            }

            public void setIs_collect(Integer is_collect) {
                this.is_collect = is_collect;
            }
        }
    }
}
