package com.zhuge.analysis.stat;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

/**
 * Stand-in for the Zhuge analytics SDK (an analytics service, not served on Maven Central): keeps
 * its settings and writes each tracked event to logcat (tag "ZhugeSDK") instead of uploading it.
 */
public class ZhugeSDK {

    private static final String TAG = "ZhugeSDK";
    private static final ZhugeSDK INSTANCE = new ZhugeSDK();
    private String uploadUrl;
    private boolean logEnabled;

    public static ZhugeSDK getInstance() {
        return INSTANCE;
    }

    public void setUploadURL(String url, String backupUrl) {
        this.uploadUrl = url;
    }

    public void openLog() {
        logEnabled = true;
    }

    public void setLogLevel(int level) {
    }

    public void openDebug() {
    }

    public void openExceptionTrack() {
    }

    public void openAutoTrack() {
    }

    public void track(Context context, String eventName, HashMap<String, Object> properties) {
        Log.i(TAG, "track " + eventName + " " + properties + (logEnabled ? " -> " + uploadUrl : ""));
    }
}
