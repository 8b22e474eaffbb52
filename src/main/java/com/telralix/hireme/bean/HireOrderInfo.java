/*
 * Holds a list of order records from a reply: data leads to msg, a list where each MsgEntity is
 * one order with its jobber's name, job, age, mobile, head image and gender, plus status, refund
 * and appeal flags. Every field is private and has only a getter, so values can only be put in by
 * code that writes fields directly, such as reflection; otherwise they stay null or 0. A reply
 * without data leaves getData null, so callers need to check each level before reaching into the
 * list.
 */
package com.telralix.hireme.bean;

import java.util.List;

/** Orders I placed (the other side is the jobber). */
public class HireOrderInfo {
    private DataEntity data;

    public DataEntity getData() { return data; }

    public static class DataEntity {
        private List<MsgEntity> msg;

        public List<MsgEntity> getMsg() { return msg; }

        public static class MsgEntity {
            private String id;
            private String user_id;
            private String jobber_id;
            private String jobber_user_id;
            private String jobber_name;
            private String jobber_job;
            private String jobber_age;
            private String jobber_mobile;
            private String jobber_head_img;
            private String jobber_gender;
            private String apply_message;
            private String created_at;
            private String status;
            private String refund_status;
            private String is_appeal;
            private String has_appeal;
            /**
             * price is the only int here, while total_fee and hours are Strings, so any sum or
             * check on those needs parsing, and a missing price reads as 0 rather than null.
             */
            private int price;
            private String total_fee;
            private String hours;

            public String getId() { return id; }
            public String getUser_id() { return user_id; }
            public String getJobber_id() { return jobber_id; }
            public String getJobber_user_id() { return jobber_user_id; }
            public String getJobber_name() { return jobber_name; }
            public String getJobber_job() { return jobber_job; }
            public String getJobber_age() { return jobber_age; }
            public String getJobber_mobile() { return jobber_mobile; }
            public String getJobber_head_img() { return jobber_head_img; }
            public String getJobber_gender() { return jobber_gender; }
            public String getApply_message() { return apply_message; }
            public String getCreated_at() { return created_at; }
            public String getStatus() { return status; }
            public String getRefund_status() { return refund_status; }
            public String getIs_appeal() { return is_appeal; }
            public String getHas_appeal() { return has_appeal; }
            public int getPrice() { return price; }
            public String getTotal_fee() { return total_fee; }
            public String getHours() { return hours; }
        }
    }
}
