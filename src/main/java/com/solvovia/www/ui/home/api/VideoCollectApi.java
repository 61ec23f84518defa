/*
 * Sends a video collect action to /video/collect, carrying a video type, an operate_type, the
 * video id and a class id. The empty Bean means only the call's outcome matters.
 */
package com.solvovia.www.ui.home.api;

import com.hjq.http.config.IRequestApi;

public final class VideoCollectApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/video/collect";
    }

    private String video_type;
    private String operate_type;
    private String video_id;
    private String class_id;

    /**
     * Sets all four fields at once; passing null for any of them clears that value on this
     * instance.
     */
    public VideoCollectApi setParam(String video_type, String operate_type, String video_id, String class_id) {
        this.video_type = video_type;
        this.operate_type = operate_type;
        this.video_id = video_id;
        this.class_id = class_id;
        return this;
    }

    public static final class Bean {

    }
}
