/*
 * Sends one order id to /video/payOrder through a chained setParam call. The empty Bean reads no
 * data back from the response.
 */
package com.solvovia.www.ui.course.api;

import com.hjq.http.config.IRequestApi;

public final class VideoPayOrderApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/video/payOrder";
    }

    private String order_id;

    public VideoPayOrderApi setParam(String order_id) {
        this.order_id = order_id;
        return this;
    }

    public static final class Bean {

    }
}
