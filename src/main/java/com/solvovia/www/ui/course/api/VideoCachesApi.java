/*
 * Calls the /Video/caches endpoint for one video, named by type, video id and class id. Its Bean
 * has no fields, so callers learn only whether the call succeeded.
 */
package com.solvovia.www.ui.course.api;

import com.hjq.http.config.IRequestApi;

public final class VideoCachesApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/Video/caches";
    }

    private String video_type;
    private String video_id;
    private String class_id;

    public VideoCachesApi setParam(String video_type, String video_id, String class_id) {
        this.video_type = video_type;
        this.video_id = video_id;
        this.class_id = class_id;
        return this;
    }

    public static final class Bean {

    }
}
