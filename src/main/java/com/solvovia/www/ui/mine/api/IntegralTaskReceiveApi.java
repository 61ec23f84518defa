/*
 * Sends a single task_id to "/IntegralTask/receive", stored by the chaining setParam; the reply
 * maps into a Bean with no fields.
 */
package com.solvovia.www.ui.mine.api;

import com.hjq.http.config.IRequestApi;

/**
 * 任务中心领取.
 */
public final class IntegralTaskReceiveApi implements IRequestApi {

    private String task_id;

    public IntegralTaskReceiveApi setParam(String task_id) {
        this.task_id = task_id;
        return this;
    }

    @Override
    public String getApi() {
        return "/IntegralTask/receive";
    }

    public static final class Bean {

    }
}
