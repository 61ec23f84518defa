/*
 * Sends an avatar value and a username to "/User/editUserData", both set in one chained setParam
 * call, so passing null for one leaves that field null. Bean maps no reply fields.
 */
package com.solvovia.www.ui.mine.api;

import com.hjq.http.config.IRequestApi;

/**
 * 个人资料修改.
 */
public final class EditUserDataApi implements IRequestApi {

    private String avatar;
    private String username;

    public EditUserDataApi setParam(String avatar, String username) {
        this.avatar = avatar;
        this.username = username;
        return this;
    }

    @Override
    public String getApi() {
        return "/User/editUserData";
    }

    public static final class Bean {

    }
}
