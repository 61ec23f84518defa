/*
 * Sends the /user/selectCity request with no parameters and reads a two-level Bean from its
 * answer: a list of provinces, each with its own list of cities. Both levels carry a client-side
 * is_select flag with a setter, so a choice can be marked in place on the parsed objects. Each
 * setter changes only its own object, so keeping a single true flag at a time is up to the caller.
 */
package com.solvovia.www.ui.mine.api;

import com.hjq.http.config.IRequestApi;

import java.util.List;

public final class UserSelectCityApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/user/selectCity";
    }

    public static final class Bean {

        private List<SelectCityBean> selectCity;

        public List<SelectCityBean> getSelectCity() {
            return selectCity;
        }

        /**
         * is_select is set on the client: true marks the chosen province.
         */
        public static final class SelectCityBean {

            private String province;
            private String name;
            /**
             * This is a primitive boolean, so it is false after parsing unless the answer includes
             * is_select.
             */
            private boolean is_select;
            private List<CityBean> city;

            public String getProvince() {
                return province;
            }

            public String getName() {
                return name;
            }

            public boolean getIs_select() {
                return is_select;
            }

            public void setIs_select(boolean is_select) {
                this.is_select = is_select;
            }

            public List<CityBean> getCity() {
                return city;
            }

            /**
             * is_select is set on the client: true marks the chosen city.
             */
            public static final class CityBean {

                /**
                 * Cities use district and district_name, where provinces use province and name.
                 */
                private String district;
                private String district_name;
                private boolean is_select;

                public String getDistrict() {
                    return district;
                }

                public String getDistrict_name() {
                    return district_name;
                }

                public boolean getIs_select() {
                    return is_select;
                }

                public void setIs_select(boolean is_select) {
                    this.is_select = is_select;
                }
            }
        }
    }
}
