/*
 * Sends one address id to "/settings/setDefaultAddress"; setParam stores it and returns this for
 * chaining, and the empty Bean maps no reply fields.
 */
package com.solvovia.www.ui.mine.api;

import com.hjq.http.config.IRequestApi;

/**
 * 设置默认地址.
 */
public final class SettingsSetDefaultAddressApi implements IRequestApi {

    private String id;

    public SettingsSetDefaultAddressApi setParam(String id) {
        this.id = id;
        return this;
    }

    @Override
    public String getApi() {
        return "/settings/setDefaultAddress";
    }

    public static final class Bean {

    }
}
