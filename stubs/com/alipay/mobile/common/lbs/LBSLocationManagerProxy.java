package com.alipay.mobile.common.lbs;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * Stand-in for the location service (no positioning device): the fix is read from the setting
 * file assets/framework/location.properties (latitude, longitude, country, province, city,
 * district, street, address, adCode) and handed to the listener on the main thread. Without that
 * file, or with the system property location=off, the request fails with ERROR_NO_LOCATION.
 */
public class LBSLocationManagerProxy {

    public static final String FILE = "framework/location.properties";
    public static final int ERROR_NO_LOCATION = 12;
    private static final LBSLocationManagerProxy INSTANCE = new LBSLocationManagerProxy();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static LBSLocationManagerProxy getInstance() {
        return INSTANCE;
    }

    public void doRequestLocationUpdates(Context context, boolean needAddress, final LBSLocationListener listener,
                                         long interval, long timeout, boolean isNeedReGeocode, String bizType,
                                         boolean isHighAccuracy, String reGeoLevel) {
        Properties p = null;
        if (!"off".equals(System.getProperty("location"))) {
            try (InputStream in = context.getAssets().open(FILE)) {
                p = new Properties();
                p.load(new InputStreamReader(in, "UTF-8"));
            } catch (java.io.IOException e) {
                p = null;
            }
        }
        final LBSLocation location = p == null ? null : new LBSLocation(p);
        Log.i("LBS", "request by " + bizType + ": " + location);
        handler.postAtTime(new Runnable() {
            public void run() {
                if (location != null) {
                    listener.onLocationUpdate(location);
                } else {
                    listener.onLocationFailed(ERROR_NO_LOCATION);
                }
            }
        }, listener, SystemClock.uptimeMillis());
    }

    /** An answer not yet handed to the listener is not handed to it. */
    public void removeUpdates(Context context, LBSLocationListener listener) {
        handler.removeCallbacksAndMessages(listener);
    }
}
