/*
 * Gson model of an employer profile reply: data carries a status and a msg list, and callers read
 * the employer's fields from its entries.
 */
package com.telralix.hireme.bean;

import java.util.List;

/** Profile of an employer. */
public class EmployerInfo {
    private DataEntity data;

    public DataEntity getData() { return data; }

    public static class DataEntity {
        private int status;
        /**
         * msg is a list, so a caller must check that it is non-null and non-empty before reading
         * an entry.
         */
        private List<MsgEntity> msg;

        public int getStatus() { return status; }
        public List<MsgEntity> getMsg() { return msg; }

        public static class MsgEntity {
            private String age;
            private String constellation;
            private String job;
            private String height;
            private String sex_orientation;
            private String salary;
            private String appointment_desc;
            private String name;
            private String photo_1;
            /**
             * auth is the only int; every other field stays as the server's text, so age and
             * height are not parsed as numbers here.
             */
            private int auth;

            public String getAge() { return age; }
            public String getConstellation() { return constellation; }
            public String getJob() { return job; }
            public String getHeight() { return height; }
            public String getSex_orientation() { return sex_orientation; }
            public String getSalary() { return salary; }
            public String getAppointment_desc() { return appointment_desc; }
            public String getName() { return name; }
            public String getPhoto_1() { return photo_1; }
            public int getAuth() { return auth; }
        }
    }
}
