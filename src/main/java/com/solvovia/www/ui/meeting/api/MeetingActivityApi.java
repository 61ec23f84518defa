/*
 * Asks the server for the activity packages of one meeting, together with the user's contact
 * details, at "/Meeting/activity". setParam stores the meeting id in the field the request carries
 * and returns this, so it can be chained straight into the call that sends the request. The answer
 * is read into Bean: a list of ActivityBean packages and one UserDataBean. The screen marks one
 * package through setSelect and can change the user's details through the UserDataBean setters
 * before using them.
 */
package com.solvovia.www.ui.meeting.api;

import com.hjq.http.config.IRequestApi;

import java.util.List;

public final class MeetingActivityApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/Meeting/activity";
    }

    private String meeting_id;

    /**
     * The id is taken as text and stored without any check. The field name meeting_id is the name
     * of the parameter, so renaming the field changes what is sent.
     */
    public MeetingActivityApi setParam(String meeting_id) {
        this.meeting_id = meeting_id;
        return this;
    }

    public static final class Bean {

        private List<ActivityBean> activity;
        private UserDataBean userinfo;

        public List<ActivityBean> getActivity() {
            return activity;
        }

        public UserDataBean getUserinfo() {
            return userinfo;
        }

        /**
         * select is set on the client: true marks the chosen package.
         */
        public static final class ActivityBean {

            private Integer id;
            private String activity_name;
            private String amount;
            private boolean select;

            public Integer getId() {
                return id;
            }

            public String getActivity_name() {
                return activity_name;
            }

            public String getAmount() {
                return amount;
            }

            /**
             * The getter is named getSelect rather than isSelect. A boolean field starts as false,
             * so each package is unchosen until setSelect(true) is called on it.
             */
            public boolean getSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }

        /**
         * Unlike the other beans in this file, every field here has a setter, so a caller can
         * overwrite the user's details after they are read. Note that the field here is userName,
         * while the matching bean in MeetingApplyDetailApi uses user_name.
         */
        public static final class UserDataBean {

            private String userName;
            private String mobile;
            private String email;
            private String company_name;
            private String position;

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getEmail() {
                return email;
            }

            public void setEmail(String email) {
                this.email = email;
            }

            public String getCompany_name() {
                return company_name;
            }

            public void setCompany_name(String company_name) {
                this.company_name = company_name;
            }

            public String getPosition() {
                return position;
            }

            public void setPosition(String position) {
                this.position = position;
            }
        }
    }
}
