/*
 * Sends an application to "/user/authApply" with four strings set together by setParam, in the
 * order auth_id, form_content, pic, type. form_content and pic are each passed as a single string,
 * and Bean maps no fields.
 */
package com.solvovia.www.ui.mine.api;

import com.hjq.http.config.IRequestApi;

/**
 * 认证申请.
 */
public final class UserAuthApplyApi implements IRequestApi {

    private String auth_id;
    private String form_content;
    private String pic;
    private String type;

    public UserAuthApplyApi setParam(String auth_id, String form_content, String pic, String type) {
        this.auth_id = auth_id;
        this.form_content = form_content;
        this.pic = pic;
        this.type = type;
        return this;
    }

    @Override
    public String getApi() {
        return "/user/authApply";
    }

    public static final class Bean {

    }
}
