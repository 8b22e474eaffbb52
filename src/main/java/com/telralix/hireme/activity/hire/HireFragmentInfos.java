/*
 * Read-only holder for one listing. Gson fills the private fields by matching JSON keys to field
 * names, and the getters return what was stored.
 */
package com.telralix.hireme.activity.hire;

import java.util.List;

/** One listing handed over from the list (Gson round-trip of HireFragmentInfo.DataEntity.RetDataEntity). */
public class HireFragmentInfos {
    /**
     * Field names are the JSON keys, so renaming a field stops it from being filled.
     */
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
    /**
     * A key missing from the JSON leaves its field null, and that includes these lists.
     */
    private List<String> scopes;
    private List<String> hobbys;
    /**
     * As a primitive int, auth reads 0 when the key is absent, unlike the String fields, which
     * stay null.
     */
    private int auth;
    private List<String> temp_photos;
    private String id;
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
    public String getRent_reason() { return rent_reason; }
    public String getRent_reason_1() { return rent_reason_1; }
    /**
     * Returns the stored list itself, so a caller that changes it changes this object.
     */
    public List<String> getScopes() { return scopes; }
    public List<String> getHobbys() { return hobbys; }
    public int getAuth() { return auth; }
    public List<String> getTemp_photos() { return temp_photos; }
    public String getId() { return id; }
    public String getGender() { return gender; }
}
