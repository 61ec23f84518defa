/*
 * Requests "/user/authUpload" with one id set by the chaining setParam. Gson maps the reply into
 * Bean, and each of its six fields is filled from the JSON key that matches its field name.
 */
package com.solvovia.www.ui.mine.api;

import com.hjq.http.config.IRequestApi;

/**
 * 认证上传资料.
 */
public final class UserAuthUploadApi implements IRequestApi {

    private String id;

    public UserAuthUploadApi setParam(String id) {
        this.id = id;
        return this;
    }

    @Override
    public String getApi() {
        return "/user/authUpload";
    }

    public static final class Bean {

        /**
         * Integer ids stay null when the reply omits them, so callers must check before unboxing
         * to int.
         */
        private Integer id;
        private Integer auth_id;
        /**
         * The two title strings and two picture strings form pairs told apart by the _z and _f
         * suffixes. Each field is filled on its own, so one member of a pair may be null while the
         * other is set.
         */
        private String type_title_z;
        private String type_title_f;
        private String z_pic;
        private String f_pic;

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public Integer getAuth_id() {
            return auth_id;
        }

        public void setAuth_id(Integer auth_id) {
            this.auth_id = auth_id;
        }

        public String getType_title_z() {
            return type_title_z;
        }

        public void setType_title_z(String type_title_z) {
            this.type_title_z = type_title_z;
        }

        public String getType_title_f() {
            return type_title_f;
        }

        public void setType_title_f(String type_title_f) {
            this.type_title_f = type_title_f;
        }

        public String getZ_pic() {
            return z_pic;
        }

        public void setZ_pic(String z_pic) {
            this.z_pic = z_pic;
        }

        public String getF_pic() {
            return f_pic;
        }

        public void setF_pic(String f_pic) {
            this.f_pic = f_pic;
        }
    }
}
