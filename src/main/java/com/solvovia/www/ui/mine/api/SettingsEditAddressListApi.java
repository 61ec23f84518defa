/*
 * Updates a saved address at "/settings/editAddressList". setParam takes the address id, followed
 * by the same eight values as SettingsAddAddressListApi in the same order, stores all of them as
 * text and returns this for chaining. Bean declares no fields.
 */
package com.solvovia.www.ui.mine.api;

import com.hjq.http.config.IRequestApi;

public final class SettingsEditAddressListApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/settings/editAddressList";
    }

    private String id;
    private String consignee;
    private String gender;
    private String phone;
    private String province;
    private String city;
    private String district;
    private String address;
    private String is_default;

    /**
     * All nine arguments are Strings. An Integer id must be turned into text first, for example 12
     * into "12".
     */
    public SettingsEditAddressListApi setParam(String id, String consignee, String gender, String phone, String province, String city, String district, String address, String is_default) {
        this.id = id;
        this.consignee = consignee;
        this.gender = gender;
        this.phone = phone;
        this.province = province;
        this.city = city;
        this.district = district;
        this.address = address;
        this.is_default = is_default;
        return this;
    }

    public static final class Bean {

    }
}
