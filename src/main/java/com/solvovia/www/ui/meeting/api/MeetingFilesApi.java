/*
 * Requests one page of the files of a meeting at "/Meeting/files". setParam stores the page, the
 * page size and the meeting id, and returns this for chaining. Each Bean is one file entry, with a
 * name, a creation time and the file reference as text.
 */
package com.solvovia.www.ui.meeting.api;

import com.hjq.http.config.IRequestApi;

/**
 * The answer's data is a list of Bean.
 */
public final class MeetingFilesApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/Meeting/files";
    }

    private String page;
    private String page_size;
    private String meeting_id;

    /**
     * All three arguments are Strings, so passing them in the wrong order still compiles.
     */
    public MeetingFilesApi setParam(String page, String page_size, String meeting_id) {
        this.page = page;
        this.page_size = page_size;
        this.meeting_id = meeting_id;
        return this;
    }

    public static final class Bean {

        private String name;
        private String create_time;
        private String file;

        public String getName() {
            return name;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getFile() {
            return file;
        }
    }
}
