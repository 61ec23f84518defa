/*
 * Submits a form for a live session to /Live/submitForm, carrying a type, the live id, a form id
 * and the form content, all as strings. The empty Bean reads no data back from the response.
 */
package com.solvovia.www.ui.home.api;

import com.hjq.http.config.IRequestApi;

public final class LiveSubmitFormApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/Live/submitForm";
    }

    private String type;
    private String live_id;
    private String form_id;
    private String form_content;

    public LiveSubmitFormApi setParam(String type, String live_id, String form_id, String form_content) {
        this.type = type;
        this.live_id = live_id;
        this.form_id = form_id;
        this.form_content = form_content;
        return this;
    }

    public static final class Bean {

    }
}
