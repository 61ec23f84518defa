/*
 * Posts a chat message for one live session to /Live/sendChat, carrying text content and a pic
 * string. Nothing is read back from the response body.
 */
package com.solvovia.www.ui.home.api;

import com.hjq.http.config.IRequestApi;

public final class LiveSendChatApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/Live/sendChat";
    }

    private String live_id;
    private String content;
    private String pic;

    public LiveSendChatApi setParam(String live_id, String content, String pic) {
        this.live_id = live_id;
        this.content = content;
        this.pic = pic;
        return this;
    }

    public static final class Bean {

    }
}
