/*
 * Sends feedback to "/settings/addProblem" as five strings set in one setParam call, in the order
 * type, problem_type_id, mobile, desc, images. Since every argument is a String, swapping two of
 * them still compiles. The images travel as a single string, not a list, and Bean maps no fields.
 */
package com.solvovia.www.ui.mine.api;

import com.hjq.http.config.IRequestApi;

/**
 * 反馈提交.
 */
public final class SettingsAddProblemApi implements IRequestApi {

    private String type;
    private String problem_type_id;
    private String mobile;
    private String desc;
    private String images;

    public SettingsAddProblemApi setParam(String type, String problem_type_id, String mobile, String desc, String images) {
        this.type = type;
        this.problem_type_id = problem_type_id;
        this.mobile = mobile;
        this.desc = desc;
        this.images = images;
        return this;
    }

    @Override
    public String getApi() {
        return "/settings/addProblem";
    }

    public static final class Bean {

    }
}
