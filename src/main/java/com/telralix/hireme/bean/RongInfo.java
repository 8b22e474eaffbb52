/*
 * Reply holder for one user's id, name and head image; unlike the other reply classes, its
 * DataEntity also has setters, so callers can fill or change these three fields after the object
 * is made.
 */
package com.telralix.hireme.bean;

/** Name and head image of a chat user. */
public class RongInfo {
    private DataEntity data;

    public DataEntity getData() { return data; }

    public static class DataEntity {
        private String id;
        private String name;
        private String head_img;

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getHead_img() { return head_img; }
        public void setHead_img(String head_img) { this.head_img = head_img; }
    }
}
