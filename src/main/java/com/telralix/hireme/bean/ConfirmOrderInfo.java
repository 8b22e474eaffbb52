/*
 * Gson model of an order reply: login sits beside data, which holds an int status and the
 * rent_apply_id of the request.
 */
package com.telralix.hireme.bean;

/** Reply to an order request or order action. */
public class ConfirmOrderInfo {
    private String login;
    private DataEntity data;

    public String getLogin() { return login; }
    public DataEntity getData() { return data; }

    public static class DataEntity {
        private int status;
        private int rent_apply_id;

        public int getStatus() { return status; }
        public int getRent_apply_id() { return rent_apply_id; }
    }
}
