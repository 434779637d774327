/*
 * Location snapshot that LocationListener caches as JSON, with the coordinates kept as decimal
 * strings.
 */
package com.mobile.mbank.common.api.model;

public class LocationInfo {
    public String cityName;
    public String districtName;
    public String latitude;
    public String longitude;
    public String provinceName;
    public String roadName;
}
