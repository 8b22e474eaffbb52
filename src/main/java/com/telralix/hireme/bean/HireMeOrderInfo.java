/*
 * Gson model of the orders placed on the user. data holds only a msg list, with no status field.
 * Each entry pairs the order's ids and state with the employer's name, job, age, phone, picture
 * and gender.
 */
package com.telralix.hireme.bean;

import java.util.List;

/** Orders placed on me (the other side is the employer). */
public class HireMeOrderInfo {
    private DataEntity data;

    public DataEntity getData() { return data; }

    public static class DataEntity {
        private List<MsgEntity> msg;

        public List<MsgEntity> getMsg() { return msg; }

        public static class MsgEntity {
            private String id;
            private String user_id;
            private String jobber_id;
            private String employer_name;
            private String employer_job;
            private String employer_age;
            private String employer_mobile;
            private String employer_head_img;
            private String employer_gender;
            private String apply_message;
            /**
             * created_at stays as the server's text; no date parsing happens here.
             */
            private String created_at;
            /**
             * status, refund_status, is_appeal and has_appeal arrive as text and are not
             * interpreted here, so comparisons against them must use the server's exact string
             * values.
             */
            private String status;
            private String refund_status;
            private String is_appeal;
            private String has_appeal;
            /**
             * price is the only int: a JSON number with a fraction fails the whole parse, while
             * total_fee and hours stay text.
             */
            private int price;
            private String total_fee;
            private String hours;

            public String getId() { return id; }
            public String getUser_id() { return user_id; }
            public String getJobber_id() { return jobber_id; }
            public String getEmployer_name() { return employer_name; }
            public String getEmployer_job() { return employer_job; }
            public String getEmployer_age() { return employer_age; }
            public String getEmployer_mobile() { return employer_mobile; }
            public String getEmployer_head_img() { return employer_head_img; }
            public String getEmployer_gender() { return employer_gender; }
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
