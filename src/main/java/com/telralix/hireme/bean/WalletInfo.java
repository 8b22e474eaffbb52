/*
 * Wallet reply holder: data carries an int status and two lists, msg with the balance string and
 * the Alipay name and account, and cash with one entry per money record. Fields have getters only
 * and are null when absent, so both lists need checks before use.
 */
package com.telralix.hireme.bean;

import java.util.List;

/** Wallet balance and cash records. */
public class WalletInfo {
    private DataEntity data;

    public DataEntity getData() { return data; }

    public static class DataEntity {
        private int status;
        private List<CashEntity> cash;
        private List<MsgEntity> msg;

        public int getStatus() { return status; }
        public List<CashEntity> getCash() { return cash; }
        public List<MsgEntity> getMsg() { return msg; }

        public static class MsgEntity {
            private String wallet;
            private String alipay_name;
            private String alipay_account;

            public String getWallet() { return wallet; }
            public String getAlipay_name() { return alipay_name; }
            public String getAlipay_account() { return alipay_account; }
        }

        /**
         * Each cash record keeps money and sign as separate Strings and updated_at as text, so
         * showing or summing amounts requires parsing.
         */
        public static class CashEntity {
            private String updated_at;
            private String type_name;
            private String sign;
            private String money;
            private String type_desc;

            public String getUpdated_at() { return updated_at; }
            public String getType_name() { return type_name; }
            public String getSign() { return sign; }
            public String getMoney() { return money; }
            public String getType_desc() { return type_desc; }
        }
    }
}
