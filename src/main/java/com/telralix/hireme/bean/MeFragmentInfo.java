/*
 * Holds the signed-in user's profile from a reply: data has an int status and a msg list whose
 * entries carry identity, VIP, appearance, job, salary and appointment fields. All fields are
 * private with getters only, so they default to null, or 0 for is_vip, when the reply lacks them.
 * Callers reach a profile through getData().getMsg() and an index, so each step can be null or the
 * list empty.
 */
package com.telralix.hireme.bean;

import java.util.List;

/** My own user record. */
public class MeFragmentInfo {
    private DataEntity data;

    public DataEntity getData() { return data; }

    public static class DataEntity {
        private int status;
        private List<MsgEntity> msg;

        public int getStatus() { return status; }
        public List<MsgEntity> getMsg() { return msg; }

        public static class MsgEntity {
            private String id;
            private String username;
            private String head_img;
            private int is_vip;
            private String vip_end_time;
            /**
             * age, height and salary are Strings, so any numeric use needs parsing of whatever
             * text the reply held.
             */
            private String age;
            private String constellation;
            private String height;
            private String job;
            private String sex;
            private String sex_orientation;
            private String wx_name;
            private String salary;
            private String appointment_desc;

            public String getId() { return id; }
            public String getUsername() { return username; }
            public String getHead_img() { return head_img; }
            public int getIs_vip() { return is_vip; }
            public String getVip_end_time() { return vip_end_time; }
            public String getAge() { return age; }
            public String getConstellation() { return constellation; }
            public String getHeight() { return height; }
            public String getJob() { return job; }
            public String getSex() { return sex; }
            public String getSex_orientation() { return sex_orientation; }
            public String getWx_name() { return wx_name; }
            public String getSalary() { return salary; }
            public String getAppointment_desc() { return appointment_desc; }
        }
    }
}
