/*
 * Calls /Live/formDetail with the form_id that setParam stores; Bean has no fields, so none of the
 * answer's data is read through it.
 */
package com.solvovia.www.ui.home.api;

import com.hjq.http.config.IRequestApi;

public final class LiveFormDetailApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/Live/formDetail";
    }

    private String form_id;

    public LiveFormDetailApi setParam(String form_id) {
        this.form_id = form_id;
        return this;
    }

    public static final class Bean {

    }
}
