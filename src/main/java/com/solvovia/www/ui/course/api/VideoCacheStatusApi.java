/*
 * Asks "/Video/cacheStatus" about one video id. The answer carries a single is_cache integer.
 */
package com.solvovia.www.ui.course.api;

import com.hjq.http.config.IRequestApi;

/**
 * The caller reads this answer without the HttpData wrapper.
 */
public final class VideoCacheStatusApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/Video/cacheStatus";
    }

    private String video_id;

    public VideoCacheStatusApi setParam(String video_id) {
        this.video_id = video_id;
        return this;
    }

    public static final class Bean {

        /**
         * Null when the answer leaves it out.
         */
        private Integer is_cache;

        public Integer getIs_cache() {
            return is_cache;
        }
    }
}
