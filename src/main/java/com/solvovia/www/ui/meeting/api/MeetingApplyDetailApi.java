/*
 * Loads the detail of one meeting application at "/Meeting/applyDetail", keyed by the id held in
 * meeting_apply_id. The id has to be set through setParam before the request is sent. The answer's
 * Bean wraps a DataBean with the meeting name, the chosen activity, the amount, the start time and
 * a list of UserDataBean attendees. The amount and the start time stay as the text that was
 * received.
 */
package com.solvovia.www.ui.meeting.api;

import com.hjq.http.config.IRequestApi;

import java.util.List;

public final class MeetingApplyDetailApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/Meeting/applyDetail";
    }

    private String meeting_apply_id;

    /**
     * Callers write this as the property param; it is sent as meeting_apply_id.
     */
    public String getParam() {
        return meeting_apply_id;
    }

    /**
     * This setter returns nothing, unlike the chaining setParam methods of the other request
     * classes here. The id must therefore be set in its own statement before the request is built.
     */
    public void setParam(String meeting_apply_id) {
        this.meeting_apply_id = meeting_apply_id;
    }

    public static final class Bean {

        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public static final class DataBean {

            private String meeting_name;
            private String activity_name;
            private String amount;
            private String start_time;
            /**
             * The list can hold several attendees. Its UserDataBean is a separate type from the
             * one in MeetingActivityApi and uses user_name instead of userName, so one cannot be
             * passed where the other is expected.
             */
            private List<UserDataBean> userData;

            public String getMeeting_name() {
                return meeting_name;
            }

            public String getActivity_name() {
                return activity_name;
            }

            public String getAmount() {
                return amount;
            }

            public String getStart_time() {
                return start_time;
            }

            public List<UserDataBean> getUserData() {
                return userData;
            }

            public static final class UserDataBean {

                private String user_name;
                private String mobile;
                private String position;
                private String company_name;
                private String email;

                public String getUser_name() {
                    return user_name;
                }

                public String getMobile() {
                    return mobile;
                }

                public String getPosition() {
                    return position;
                }

                public String getCompany_name() {
                    return company_name;
                }

                public String getEmail() {
                    return email;
                }
            }
        }
    }
}
