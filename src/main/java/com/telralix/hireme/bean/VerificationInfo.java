/*
 * Reply holder whose data has two ints, status and code; either reads as 0 when the reply lacks
 * it.
 */
package com.telralix.hireme.bean;

/** Reply to an SMS code request. */
public class VerificationInfo {
    private DataEntity data;

    public DataEntity getData() { return data; }

    public static class DataEntity {
        private int status;
        private int code;

        public int getStatus() { return status; }
        public int getCode() { return code; }
    }
}
