package com.mobile.mbank.common.api.lbs;

/**
 * A location fix in the address terms of the branch map.
 */
public class LocationBean {
    public String country;
    public String administrative_area_level_1;
    public String locality;
    public String political;
    public String neighborhood;
    public String route;
    public String address;
    public double longitude;
    public double latitude;
}
