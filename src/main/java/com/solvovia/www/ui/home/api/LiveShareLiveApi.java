/*
 * Sends one live id to /Live/shareLive; the empty Bean leaves only success or failure for the
 * caller to act on.
 */
package com.solvovia.www.ui.home.api;

import com.hjq.http.config.IRequestApi;

public final class LiveShareLiveApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/Live/shareLive";
    }

    private String live_id;

    public LiveShareLiveApi setParam(String live_id) {
        this.live_id = live_id;
        return this;
    }

    public static final class Bean {

    }
}
