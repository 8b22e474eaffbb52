/*
 * Login reply holder: data carries an int status and a login object with access_token,
 * employer_id, jobber_id, user_id, sex, head_img and name_ry, all Strings. A reply without login
 * leaves getLogin null, which callers need to check before reading the token.
 */
package com.telralix.hireme.bean;

/** Reply to a login or registration. */
public class loginInfo {
    private DataEntity data;

    public DataEntity getData() { return data; }

    public static class DataEntity {
        private int status;
        private LoginEntity login;

        public int getStatus() { return status; }
        public LoginEntity getLogin() { return login; }

        public static class LoginEntity {
            private String access_token;
            private String employer_id;
            private String jobber_id;
            private String user_id;
            private String sex;
            private String head_img;
            private String name_ry;

            public String getAccess_token() { return access_token; }
            public String getEmployer_id() { return employer_id; }
            public String getJobber_id() { return jobber_id; }
            public String getUser_id() { return user_id; }
            public String getSex() { return sex; }
            public String getHead_img() { return head_img; }
            public String getName_ry() { return name_ry; }
        }
    }
}
