/*
 * Request to "/IntegralTask/signIn" that declares no fields, so it adds no parameters of its own;
 * Bean maps no reply data.
 */
package com.solvovia.www.ui.mine.api;

import com.hjq.http.config.IRequestApi;

/**
 * 任务中心签到.
 */
public final class IntegralTaskSignInApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/IntegralTask/signIn";
    }

    public static final class Bean {

    }
}
