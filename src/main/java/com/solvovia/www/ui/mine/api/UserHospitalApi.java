/*
 * Requests /user/hospital with district and search, both stored by setParam and sent as
 * parameters. The answer becomes a Bean whose hospital list holds one HospitalBean per hospital,
 * with its id and name.
 */
package com.solvovia.www.ui.mine.api;

import com.hjq.http.config.IRequestApi;

import java.util.List;

public final class UserHospitalApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/user/hospital";
    }

    private String district;
    private String search;

    public UserHospitalApi setParam(String district, String search) {
        this.district = district;
        this.search = search;
        return this;
    }

    public static final class Bean {

        private List<HospitalBean> hospital;

        public List<HospitalBean> getHospital() {
            return hospital;
        }

        /**
         * is_select is set on the client: true marks the chosen hospital.
         */
        public static final class HospitalBean {

            private Integer id;
            private String hospital;
            /**
             * This is a primitive boolean, so every hospital starts unselected (false) after
             * parsing unless the answer carries is_select. The setter lets the list mark one row
             * as chosen.
             */
            private boolean is_select;

            public Integer getId() {
                return id;
            }

            public String getHospital() {
                return hospital;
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
