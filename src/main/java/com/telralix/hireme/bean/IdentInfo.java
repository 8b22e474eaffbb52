/*
 * Identity reply holder: data carries an int status and a list of msg entries, each with realname,
 * identify_num_code and the two image strings face_img and opposite_img. Only getters exist, and a
 * reply without the list leaves getMsg null, so reading the first entry needs a null and size
 * check.
 */
package com.telralix.hireme.bean;

import java.util.List;

/** Identity check state. */
public class IdentInfo {
    private DataEntity data;

    public DataEntity getData() { return data; }

    public static class DataEntity {
        private int status;
        private List<MsgEntity> msg;

        public int getStatus() { return status; }
        public List<MsgEntity> getMsg() { return msg; }

        public static class MsgEntity {
            private String realname;
            private String identify_num_code;
            private String face_img;
            private String opposite_img;

            public String getRealname() { return realname; }
            public String getIdentify_num_code() { return identify_num_code; }
            public String getFace_img() { return face_img; }
            public String getOpposite_img() { return opposite_img; }
        }
    }
}
