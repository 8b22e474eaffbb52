package com.telralix.hireme.bean;

import java.util.List;

/** A listing looked up by id (its msg entity is handed on as DetailsInfos). */
public class DetailsInfo {
    private DataEntity data;

    public DataEntity getData() { return data; }

    public static class DataEntity {
        private int status;
        private List<MsgEntity> msg;

        public int getStatus() { return status; }
        public List<MsgEntity> getMsg() { return msg; }

        public static class MsgEntity {
            // the fields without getters are only carried on through Gson (see the outer class)
            private String user_id;
            private String jobber_id;
            private String photo_1;
            private String name;
            private String age;
            private String price;
            private String city;
            private String constellation;
            private String job;
            private String height;
            private String sex_orientation;
            private String salary;
            private String appointment_desc;
            private String like_num;
            private int rent_reason_0;
            private String rent_reason;
            private List<String> scopes;
            private List<String> hobbys;
            private int auth;
            private List<String> img;
            private String id;
            private String gender;

            public String getUser_id() { return user_id; }
            public String getId() { return id; }
        }
    }
}
