/*
 * Fetches one page of the user's saved addresses at "/settings/addressList". setParam stores the
 * page and the page size as text and returns this for chaining. Each Bean is one address, with an
 * Integer id and the same fields that SettingsAddAddressListApi sends.
 */
package com.solvovia.www.ui.mine.api;

import com.hjq.http.config.IRequestApi;

/**
 * The answer's data is a list of Bean.
 */
public final class SettingsAddressListApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/settings/addressList";
    }

    private String page;
    private String page_size;

    public SettingsAddressListApi setParam(String page, String page_size) {
        this.page = page;
        this.page_size = page_size;
        return this;
    }

    public static final class Bean {

        /**
         * id comes back as an Integer, while SettingsEditAddressListApi takes its id as a String.
         */
        private Integer id;
        private String consignee;
        /**
         * gender and is_default come back as Integer, while the add and edit requests send them as
         * String. String.valueOf turns 1 into "1", but it turns a null Integer into the text
         * "null", so check for null before converting.
         */
        private Integer gender;
        private String phone;
        private String province;
        private String city;
        private String district;
        private String address;
        private Integer is_default;

        public Integer getId() {
            return id;
        }

        public String getConsignee() {
            return consignee;
        }

        public Integer getGender() {
            return gender;
        }

        public String getPhone() {
            return phone;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getDistrict() {
            return district;
        }

        public String getAddress() {
            return address;
        }

        public Integer getIs_default() {
            return is_default;
        }
    }
}
