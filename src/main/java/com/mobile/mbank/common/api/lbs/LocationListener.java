/*
 * Receives location callbacks from the LBS library and logs each fix. It copies the coordinates
 * and place names into a LocationInfo and writes that as JSON into AppCache, keyed by the
 * LocationInfo class name. A failure callback writes nothing, so the cache keeps whatever it held
 * before.
 */
package com.mobile.mbank.common.api.lbs;

import com.alibaba.fastjson.JSON;
import com.alipay.mobile.common.lbs.LBSLocation;
import com.alipay.mobile.common.lbs.LBSLocationListener;
import com.mobile.mbank.common.api.data.AppCache;
import com.mobile.mbank.common.api.model.LocationInfo;
import com.mpaas.mas.adapter.api.MPLogger;

public class LocationListener implements LBSLocationListener{
    private static final String TAG = "LocationListener";
    @Override
    public void onLocationUpdate(LBSLocation lbsLocation) {
        MPLogger.debug(TAG, "onLocationUpdate: " + lbsLocation.toString());
        getLocationString(lbsLocation);
    }

    @Override
    public void onLocationFailed(int errorCode) {
    }

    /**
     * Coordinates become text through Double.toString, so 116.4 is stored as "116.4". City,
     * province, district and street are copied unchanged, so any of them may be null.
     */
    private void getLocationString(LBSLocation location) {
        final double longitude = location.getLongitude();
        final double latitude = location.getLatitude();
        final String adCode = location.getAdCode();
        final String country = location.getCountry();
        final String province = location.getProvince();
        final String city = location.getCity();
        final String district = location.getDistrict();
        final String street = location.getStreet();
        final String address = location.getAddress();

        LocationInfo locationInfo=new LocationInfo();
        locationInfo.longitude=Double.toString(location.getLongitude());
        locationInfo.latitude=Double.toString(location.getLatitude());
        locationInfo.cityName=location.getCity();
        locationInfo.provinceName=location.getProvince();
        locationInfo.districtName=location.getDistrict();
        locationInfo.roadName=location.getStreet();

        // The key is the fully qualified class name, so readers look the data up with
        // LocationInfo.class.getName() and parse the JSON back into LocationInfo.
        AppCache.getInstance().putStorageData(LocationInfo.class.getName(),JSON.toJSONString(locationInfo));
        MPLogger.info("Location_info",JSON.toJSONString(locationInfo));
    }
}
