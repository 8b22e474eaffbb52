/*
 * Read-only Gson model of one listing. It mirrors DetailsInfo.DataEntity.MsgEntity field for
 * field, so a serialize-then-parse round trip keeps all values, and it has getters for every field
 * where the source exposes two. Unlike CollectionInfos, it has rent_reason_0 as an int and no
 * rent_reason_1.
 */
package com.telralix.hireme.bean;

import java.util.List;

/** One listing handed over as JSON (Gson round-trip of DetailsInfo.DataEntity.MsgEntity). */
public class DetailsInfos {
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
    /**
     * An int on both sides; a missing key reads as 0, the same as an explicit zero.
     */
    private int rent_reason_0;
    private String rent_reason;
    private List<String> scopes;
    private List<String> hobbys;
    private int auth;
    private List<String> img;
    private String id;
    /**
     * Renaming any field here without the same change in DetailsInfo drops that value in the round
     * trip, with no error.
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
    public String getSex_orientation() { return sex_orientation; }
    public String getSalary() { return salary; }
    public String getAppointment_desc() { return appointment_desc; }
    public String getLike_num() { return like_num; }
    public int getRent_reason_0() { return rent_reason_0; }
    public String getRent_reason() { return rent_reason; }
    public List<String> getScopes() { return scopes; }
    public List<String> getHobbys() { return hobbys; }
    public int getAuth() { return auth; }
    public List<String> getImg() { return img; }
    public String getId() { return id; }
    public String getGender() { return gender; }
}
