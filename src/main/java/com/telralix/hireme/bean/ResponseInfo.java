/*
 * Generic reply holder: data has an int status and msg as a plain String, unlike the replies whose
 * msg is an object or a list.
 */
package com.telralix.hireme.bean;

/** Plain status reply. */
public class ResponseInfo {
    private DataEntity data;

    public DataEntity getData() { return data; }

    public static class DataEntity {
        private int status;
        private String msg;

        public int getStatus() { return status; }
        public String getMsg() { return msg; }
    }
}
