/*
 * Reply holder for a version record: data leads to a single msg object with version_code,
 * download_url, content and must_code. All four are Strings, so comparing codes with the installed
 * version needs parsing first.
 */
package com.telralix.hireme.bean;

/** Latest app version. */
public class VersionInfo {
    private DataEntity data;

    public DataEntity getData() { return data; }

    public static class DataEntity {
        private MsgEntity msg;

        public MsgEntity getMsg() { return msg; }

        public static class MsgEntity {
            private String version_code;
            private String download_url;
            private String content;
            private String must_code;

            public String getVersion_code() { return version_code; }
            public String getDownload_url() { return download_url; }
            public String getContent() { return content; }
            public String getMust_code() { return must_code; }
        }
    }
}
