/*
 * Starts LBS location updates for an activity, asking for fine and coarse location permission
 * first when LocationUtil reports it missing. One path feeds updates to an internal
 * LocationListener that caches each fix, and the other feeds them to a listener the caller passes
 * in. Their permission requests use codes 100 and 101, so onRequestPermissionsResult can resume
 * the matching path. That only happens if the host activity forwards its permission result to this
 * object. The activity and listeners are held in fields until then, and onDestroy unregisters both
 * listeners and clears the fields.
 */
package com.mobile.mbank.common.api.lbs;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import com.alipay.mobile.common.lbs.LBSLocationListener;
import com.alipay.mobile.common.lbs.LBSLocationManagerProxy;
import com.mobile.mbank.common.api.service.LocationService;

import java.util.concurrent.TimeUnit;

public class LocationServiceImpl extends LocationService implements ActivityCompat.OnRequestPermissionsResultCallback{
    /**
     * 30,000 ms, passed to the LBS manager just before LOCATION_TIME_OUT.
     */
    private static final long DEFAULT_LOCATION_INTERVAL = TimeUnit.SECONDS.toMillis(30);

    /**
     * 31,000 ms, one second more than DEFAULT_LOCATION_INTERVAL.
     */
    private static final long LOCATION_TIME_OUT = TimeUnit.SECONDS.toMillis(31);

    /**
     * The only reference to the internal listener, so it must stay set for onDestroy or the next
     * getLocation call to remove it.
     */
    private LocationListener mLocationListener;

    /**
     * Activity from the latest request, needed again when the permission answer arrives and when
     * updates are removed.
     */
    private Activity activity;

    /**
     * The caller's listener, kept so the permission callback and onDestroy can still reach it.
     */
    private LBSLocationListener lbsLocationListener;

    @Override
    public void requestLocation(Activity activity) {
        this.activity=activity;
        if(LocationUtil.hasLocation(activity)){
            getLocation(activity);
        }else{
            // Code 100 routes the permission answer back to the internal-listener path.
            ActivityCompat.requestPermissions(activity,new String[]{Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION},100);
        }
    }

    @Override
    public void requestLocation(Activity activity,LBSLocationListener listener){
        this.activity=activity;
        this.lbsLocationListener=listener;
        if(LocationUtil.hasLocation(activity)){
            getLocation(activity,listener);
        }else{
            ActivityCompat.requestPermissions(activity,new String[]{Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION},101);
        }
    }

    public void getLocation(Activity activity) {
        if (activity == null) {
            return;
        }
        // Removes the listener from an earlier call before the field is overwritten, since that
        // field is the only handle left for removing it.
        if (mLocationListener != null) {
            LBSLocationManagerProxy.getInstance().removeUpdates(activity, mLocationListener);
        }
        mLocationListener=new LocationListener();
        LBSLocationManagerProxy.getInstance().doRequestLocationUpdates(activity, false, mLocationListener, DEFAULT_LOCATION_INTERVAL, LOCATION_TIME_OUT, true, "test", false, "F");
    }

    public void getLocation(Activity activity,LBSLocationListener listener) {
        // Unlike the internal path, nothing registered earlier is removed here.
        if (activity == null||listener==null) {
            return;
        }
        LBSLocationManagerProxy.getInstance().doRequestLocationUpdates(activity, false, listener, DEFAULT_LOCATION_INTERVAL, LOCATION_TIME_OUT, true, "test", false, "F");
    }

    @Override
    protected void onCreate(Bundle bundle) {

    }

    @Override
    protected void onDestroy(Bundle bundle) {
        if (activity != null) {
            if (mLocationListener != null) {
                LBSLocationManagerProxy.getInstance().removeUpdates(activity, mLocationListener);
            }
            if (lbsLocationListener != null) {
                LBSLocationManagerProxy.getInstance().removeUpdates(activity, lbsLocationListener);
            }
        }
        mLocationListener = null;
        lbsLocationListener = null;
        activity = null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if(requestCode==100){
            // Walks only as far as both arrays reach, so arrays of unequal length cannot be
            // indexed past their end.
            int size = Math.min(permissions.length, grantResults.length);
            for (int i = 0; i < size; ++i) {
                String permission = permissions[i];
                // Only the fine-location answer decides the outcome. 0 is the granted value, and
                // if that entry is missing, for example in empty arrays, nothing starts.
                if (TextUtils.equals(permission, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    if (grantResults[i] != 0) {
                        return;
                    }
                    getLocation(activity);
                    return;
                }
            }
        }else if(requestCode==101){
            int size = Math.min(permissions.length, grantResults.length);
            for (int i = 0; i < size; ++i) {
                String permission = permissions[i];
                // For example, permissions [FINE, COARSE] with results [0, -1] starts updates,
                // because the coarse answer is never checked.
                if (TextUtils.equals(permission, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    if (grantResults[i] == 0) {
                        getLocation(activity,lbsLocationListener);
                    }
                    return;
                }
            }
        }
    }
}
