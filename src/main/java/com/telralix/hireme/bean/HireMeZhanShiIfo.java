/*
 * Gson model of the user's own listing: data holds a msg list whose entries carry photos, scopes,
 * hobbies, price, reasons, auth and status.
 */
package com.telralix.hireme.bean;

import java.util.List;

/** My own listing as shown to me. */
public class HireMeZhanShiIfo {
    private DataEntity data;

    public DataEntity getData() { return data; }

    public static class DataEntity {
        private List<MsgEntity> msg;

        public List<MsgEntity> getMsg() { return msg; }

        public static class MsgEntity {
            private List<String> img;
            private List<String> scopes;
            /**
             * scopes and scopes_array are read from the reply under their own keys, and either may
             * be null if the server leaves it out.
             */
            private List<String> scopes_array;
            private List<String> hobbys;
            /**
             * hobbys_array must be an array of string arrays; a flat array fails the parse.
             */
            private List<List<String>> hobbys_array;
            private String price;
            /**
             * price_int is a second, int form of price, read from its own key rather than computed
             * from the text.
             */
            private int price_int;
            private String rent_reason;
            private String rent_reasons;
            private String appointment_desc;
            private int auth;
            private String status;

            public List<String> getImg() { return img; }
            public List<String> getScopes() { return scopes; }
            public List<String> getScopes_array() { return scopes_array; }
            public List<String> getHobbys() { return hobbys; }
            public List<List<String>> getHobbys_array() { return hobbys_array; }
            public String getPrice() { return price; }
            public int getPrice_int() { return price_int; }
            public String getRent_reason() { return rent_reason; }
            public String getRent_reasons() { return rent_reasons; }
            public String getAppointment_desc() { return appointment_desc; }
            public int getAuth() { return auth; }
            public String getStatus() { return status; }
        }
    }
}
