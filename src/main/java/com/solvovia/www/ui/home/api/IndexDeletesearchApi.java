/*
 * Calls /index/deletesearch with no parameters and reads nothing back from the response.
 */
package com.solvovia.www.ui.home.api;

import com.hjq.http.config.IRequestApi;

public final class IndexDeletesearchApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/index/deletesearch";
    }

    public static final class Bean {

    }
}
