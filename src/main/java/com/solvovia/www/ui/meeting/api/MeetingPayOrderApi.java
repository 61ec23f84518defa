/*
 * Builds a request to "/Meeting/payOrder" carrying a type and an order identifier, both set in one
 * chained setParam call; its Bean has no fields, so no reply data is mapped.
 */
package com.solvovia.www.ui.meeting.api;

import com.hjq.http.config.IRequestApi;

/**
 * 大会支付.
 */
public final class MeetingPayOrderApi implements IRequestApi {

    private String type;
    private String order_id;

    public MeetingPayOrderApi setParam(String type, String order_id) {
        this.type = type;
        this.order_id = order_id;
        return this;
    }

    @Override
    public String getApi() {
        return "/Meeting/payOrder";
    }

    public static final class Bean {

    }
}
