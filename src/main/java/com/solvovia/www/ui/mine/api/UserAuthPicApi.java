/*
 * Sends a request to /user/authPic. setParam stores auth_id, which goes with the request as its
 * one parameter. Each element of the answer list is read into a Bean holding id, name and pic.
 */
package com.solvovia.www.ui.mine.api;

import com.hjq.http.config.IRequestApi;

/**
 * The answer's data is a list of Bean.
 */
public final class UserAuthPicApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/user/authPic";
    }

    private String auth_id;

    public UserAuthPicApi setParam(String auth_id) {
        this.auth_id = auth_id;
        return this;
    }

    public static final class Bean {

        private Integer id;
        private String name;
        private String pic;

        public Integer getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPic() {
            return pic;
        }
    }
}
