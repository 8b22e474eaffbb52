/*
 * Reply holder whose data carries an int status, an int type and a msg list of jobber_id and
 * user_id pairs; both strings are null when absent, and an absent type or status reads as 0.
 */
package com.telralix.hireme.bean;

import java.util.List;

/** Who a chat portrait belongs to (type 1 jobber, 2 employer, 3 me). */
public class Rong_DetailsInfo {
    private DataEntity data;

    public DataEntity getData() { return data; }

    public static class DataEntity {
        private int status;
        private int type;
        private List<MsgEntity> msg;

        public int getStatus() { return status; }
        public int getType() { return type; }
        public List<MsgEntity> getMsg() { return msg; }

        public static class MsgEntity {
            private String jobber_id;
            private String user_id;

            public String getJobber_id() { return jobber_id; }
            public String getUser_id() { return user_id; }
        }
    }
}
