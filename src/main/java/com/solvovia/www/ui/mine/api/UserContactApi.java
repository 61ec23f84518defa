/*
 * Requests "/User/contact" without parameters and maps the JSON reply through Gson into Bean's six
 * string fields, each filled from the key that matches its field name.
 */
package com.solvovia.www.ui.mine.api;

import com.hjq.http.config.IRequestApi;

/**
 * 联系我们.
 */
public final class UserContactApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/User/contact";
    }

    public static final class Bean {

        /**
         * The fields are declared in a different order from their accessors, which has no effect
         * because Gson binds by name, not position. Any key absent from the reply leaves its field
         * null.
         */
        private String mobile;
        private String company_name;
        private String wx_code;
        private String work_time;
        /**
         * These strings are stored as delivered; nothing here checks the format of the phone
         * number, the e-mail or the link.
         */
        private String work_weixin_url;
        private String email;

        public String getWx_code() {
            return wx_code;
        }

        public void setWx_code(String wx_code) {
            this.wx_code = wx_code;
        }

        public String getCompany_name() {
            return company_name;
        }

        public void setCompany_name(String company_name) {
            this.company_name = company_name;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getWork_time() {
            return work_time;
        }

        public void setWork_time(String work_time) {
            this.work_time = work_time;
        }

        public String getWork_weixin_url() {
            return work_weixin_url;
        }

        public void setWork_weixin_url(String work_weixin_url) {
            this.work_weixin_url = work_weixin_url;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }
    }
}
