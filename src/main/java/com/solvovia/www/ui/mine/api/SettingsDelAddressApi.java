/*
 * Sends one address id to "/settings/delAddress"; setParam stores it and returns the same object,
 * and Bean maps no reply data.
 */
package com.solvovia.www.ui.mine.api;

import com.hjq.http.config.IRequestApi;

/**
 * 删除地址.
 */
public final class SettingsDelAddressApi implements IRequestApi {

    private String id;

    public SettingsDelAddressApi setParam(String id) {
        this.id = id;
        return this;
    }

    @Override
    public String getApi() {
        return "/settings/delAddress";
    }

    public static final class Bean {

    }
}
