/*
 * Gson model of one page of listings, where data carries total, clientRand and status beside the
 * retData list. Each RetDataEntity maps one listing by JSON key name. The fields without getters
 * still take part in parsing and re-serializing.
 */
package com.telralix.hireme.bean;

import java.util.List;

/** Listing page of the home list and the search; a RetDataEntity is handed on as activity.hire.HireFragmentInfos. */
public class HireFragmentInfo {
    private DataEntity data;

    public DataEntity getData() { return data; }

    public static class DataEntity {
        /**
         * total and clientRand are plain ints from the reply; nothing in this class derives or
         * checks them.
         */
        private int total;
        private int clientRand;
        private int status;
        /**
         * retData is null when the key is absent and empty on an empty page, so callers must
         * handle both cases.
         */
        private List<RetDataEntity> retData;

        public int getTotal() { return total; }
        public int getClientRand() { return clientRand; }
        public int getStatus() { return status; }
        public List<RetDataEntity> getRetData() { return retData; }

        public static class RetDataEntity {
            // the fields without getters are only carried on through Gson (see the outer class)
            private String user_id;
            private String jobber_id;
            private String photo_1;
            private String name;
            private String age;
            private String price;
            private String city;
            private String constellation;
            private String job;
            private String height;
            private String sex_orientation;
            private String salary;
            private String appointment_desc;
            private String like_num;
            private String rent_reason;
            private String rent_reason_1;
            private List<String> scopes;
            private List<String> hobbys;
            private int auth;
            /**
             * This entity names its photo list temp_photos, where the favourite and detail
             * entities use img, so its JSON key must be temp_photos; an img key in this reply is
             * ignored.
             */
            private List<String> temp_photos;
            private String id;
            /**
             * All scalars but auth are strings, so price, age and height arrive and leave as text.
             */
            private String gender;

            public String getUser_id() { return user_id; }
            public String getJobber_id() { return jobber_id; }
            public String getPhoto_1() { return photo_1; }
            public String getName() { return name; }
            public String getAge() { return age; }
            public String getPrice() { return price; }
            public String getCity() { return city; }
            public String getConstellation() { return constellation; }
            public String getJob() { return job; }
            public String getHeight() { return height; }
            public String getAppointment_desc() { return appointment_desc; }
            public String getLike_num() { return like_num; }
            public int getAuth() { return auth; }
            public String getId() { return id; }
        }
    }
}
