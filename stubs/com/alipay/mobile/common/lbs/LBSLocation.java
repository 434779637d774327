package com.alipay.mobile.common.lbs;

import java.util.Properties;

/** Stand-in for a location fix with its address. */
public class LBSLocation {

    private final Properties p;

    public LBSLocation(Properties p) {
        this.p = p;
    }

    private double number(String key) {
        String v = p.getProperty(key);
        return v == null ? 0 : Double.parseDouble(v.trim());
    }

    public double getLatitude() {
        return number("latitude");
    }

    public double getLongitude() {
        return number("longitude");
    }

    public String getCountry() {
        return p.getProperty("country");
    }

    public String getProvince() {
        return p.getProperty("province");
    }

    public String getCity() {
        return p.getProperty("city");
    }

    public String getDistrict() {
        return p.getProperty("district");
    }

    public String getStreet() {
        return p.getProperty("street");
    }

    public String getAddress() {
        return p.getProperty("address");
    }

    public String getAdCode() {
        return p.getProperty("adCode");
    }

    @Override
    public String toString() {
        return "LBSLocation" + p;
    }
}
