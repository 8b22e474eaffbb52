// Stand-in for Baidu's location fix (com.baidu.location.BDLocation): city and province only.
package com.baidu.location;

public class BDLocation {
    private final String city;
    private final String province;

    BDLocation(String city, String province) {
        this.city = city;
        this.province = province;
    }

    /** The city name (ending in 市), or null when no fix was made. */
    public String getCity() {
        return city;
    }

    public String getProvince() {
        return province;
    }
}
