/*
 * Fetches one page of chat messages for a live session from /Live/chatList. setParam stores the
 * page, page size, live id and last id sent as parameters, and Bean wraps the messages under chat.
 */
package com.solvovia.www.ui.home.api;

import com.hjq.http.config.IRequestApi;

import java.util.List;

public final class LiveChatListApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/Live/chatList";
    }

    private String page;
    private String page_size;
    private String live_id;
    private String last_id;

    /**
     * Takes page and last_id together; all four values are sent as given, and none is checked or
     * defaulted here.
     */
    public LiveChatListApi setParam(String page, String page_size, String live_id, String last_id) {
        this.page = page;
        this.page_size = page_size;
        this.live_id = live_id;
        this.last_id = last_id;
        return this;
    }

    public static final class Bean {

        private List<ChatBean> chat;

        public List<ChatBean> getChat() {
            return chat;
        }

        public static final class ChatBean {

            private String avatar;
            private String user_name;
            /**
             * A message holds both pic and content; either may be null when its key is absent.
             */
            private String pic;
            private String content;

            public String getAvatar() {
                return avatar;
            }

            public String getUser_name() {
                return user_name;
            }

            public String getPic() {
                return pic;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
