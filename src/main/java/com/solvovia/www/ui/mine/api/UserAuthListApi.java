/*
 * Fetches the available authentication types at "/user/authList" with no parameters. Each Bean
 * gives an id, a name, a picture, an English name and a list of AuthFormBean form items. The
 * user's input for each item is kept in AuthFormBean.v. FormSaveBean objects are then built from
 * those items to be sent.
 */
package com.solvovia.www.ui.mine.api;

import com.hjq.http.config.IRequestApi;

import java.util.List;

/**
 * The answer's data is a list of Bean.
 */
public final class UserAuthListApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/user/authList";
    }

    public static final class Bean {

        private Integer id;
        private String name;
        private String pic;
        private String english_name;
        private List<AuthFormBean> auth_form;

        public Integer getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPic() {
            return pic;
        }

        public String getEnglish_name() {
            return english_name;
        }

        public List<AuthFormBean> getAuth_form() {
            return auth_form;
        }

        /**
         * v holds the value the user fills in.
         */
        public static final class AuthFormBean {

            private String name;
            /**
             * type is an Integer code, and value is the list of strings that comes with the item.
             * Both are null when the answer leaves them out.
             */
            private Integer type;
            private List<String> value;
            private String v;

            public String getName() {
                return name;
            }

            public Integer getType() {
                return type;
            }

            public List<String> getValue() {
                return value;
            }

            public String getV() {
                return v;
            }

            public void setV(String v) {
                this.v = v;
            }
        }

        /**
         * One filled-in form item, sent as JSON: the short form carries a label and its value.
         */
        public static final class FormSaveBean {

            /**
             * These fields have no getters and are set only by the constructors. They can be read
             * back only by reflection, as a JSON serializer does.
             */
            private String name;
            private Integer type;
            private String k;
            private String v;
            private List<String> value;

            /**
             * This constructor leaves type, k and value null. When the object is turned into JSON,
             * those keys are either left out or written as null, depending on how the serializer
             * handles nulls.
             */
            public FormSaveBean(String name, String v) {
                this.name = name;
                this.v = v;
            }

            /**
             * This constructor stores k as given next to name. The value list is kept by
             * reference, not copied, so later changes to the caller's list show up here too.
             */
            public FormSaveBean(String name, Integer type, String k, String v, List<String> value) {
                this.name = name;
                this.type = type;
                this.k = k;
                this.v = v;
                this.value = value;
            }
        }
    }
}
