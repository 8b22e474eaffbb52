/*
 * Reply holder whose data carries an int status and a user list, where each user has id, name and
 * head image strings, is_vip as an int and vip_end_time as a String. Absent fields read as null or
 * 0, so an empty or null list has to be handled before picking a user.
 */
package com.telralix.hireme.bean;

import java.util.List;

/** Whether I may start a chat today. */
public class ImChatInfo {
    private DataEntity data;

    public DataEntity getData() { return data; }

    public static class DataEntity {
        private int status;
        private List<UserEntity> user;

        public int getStatus() { return status; }
        public List<UserEntity> getUser() { return user; }

        public static class UserEntity {
            private String user_id;
            private String username;
            private String head_img;
            private int is_vip;
            private String vip_end_time;

            public String getUser_id() { return user_id; }
            public String getUsername() { return username; }
            public String getHead_img() { return head_img; }
            public int getIs_vip() { return is_vip; }
            public String getVip_end_time() { return vip_end_time; }
        }
    }
}
