/*
 * Requests /user/editAuthInfo with check_auth_id, set by setParam, as its one parameter. The
 * answer becomes a Bean holding auth_id and a list of form fields. Each FormContentBean arrives
 * with k, name, type and value filled from the answer. v is the only field with a setter, so the
 * user's entry can be written back into the same object.
 */
package com.solvovia.www.ui.mine.api;

import com.hjq.http.config.IRequestApi;

import java.util.List;

public final class UserEditAuthInfoApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/user/editAuthInfo";
    }

    private String check_auth_id;

    public UserEditAuthInfoApi setParam(String check_auth_id) {
        this.check_auth_id = check_auth_id;
        return this;
    }

    public static final class Bean {

        private List<FormContentBean> form_content;
        private Integer auth_id;

        public List<FormContentBean> getForm_content() {
            return form_content;
        }

        public Integer getAuth_id() {
            return auth_id;
        }

        /**
         * v holds the value the user fills in.
         */
        public static final class FormContentBean {

            private String k;
            private String name;
            /**
             * type is an Integer, so it is left null if the answer omits it.
             */
            private Integer type;
            private String v;
            private List<String> value;

            public String getK() {
                return k;
            }

            public String getName() {
                return name;
            }

            public Integer getType() {
                return type;
            }

            public String getV() {
                return v;
            }

            public void setV(String v) {
                this.v = v;
            }

            public List<String> getValue() {
                return value;
            }
        }
    }
}
