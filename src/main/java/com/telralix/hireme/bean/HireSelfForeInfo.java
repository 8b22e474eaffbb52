/*
 * Reply holder whose data carries an int status and a single msg object, not a list, holding
 * jobber_id; a reply without msg leaves getMsg null.
 */
package com.telralix.hireme.bean;

/** Reply to publishing my listing. */
public class HireSelfForeInfo {
    private DataEntity data;

    public DataEntity getData() { return data; }

    public static class DataEntity {
        private int status;
        private MsgEntity msg;

        public int getStatus() { return status; }
        public MsgEntity getMsg() { return msg; }

        public static class MsgEntity {
            private String jobber_id;

            public String getJobber_id() { return jobber_id; }
        }
    }
}
