package com.mpaas.mas.adapter.api;

import android.app.Activity;
import android.util.Log;

import java.util.Map;

/** Stand-in for the analytics/logging adapter: everything goes to android.util.Log. */
public class MPLogger {

    private static final String TAG = "MPLogger";
    private static String userId;
    private static String channelId;

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void warn(String tag, Throwable t) {
        Log.w(tag, t);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String tag, Throwable t) {
        Log.e(tag, "", t);
    }

    public static void event(String eventId) {
        Log.i(TAG, "event " + eventId + " user=" + userId);
    }

    public static void event(String eventId, String bizType, Map<String, String> params) {
        Log.i(TAG, "event " + eventId + " biz=" + bizType + " " + params + " user=" + userId);
    }

    public static void enableAutoLog() {
        Log.i(TAG, "auto log on");
    }

    public static void setChannelId(String id) {
        channelId = id;
        Log.i(TAG, "channel " + id);
    }

    public static void setUserId(String id) {
        userId = id;
    }

    public static void reportUserLogin(String id) {
        userId = id;
        Log.i(TAG, "login " + id + " channel=" + channelId);
    }

    public static void reportClientLaunch() {
        Log.i(TAG, "client launch channel=" + channelId);
    }

    public static void reportLaunchTime(Activity activity) {
        Log.i(TAG, "launch time " + activity.getClass().getName());
    }
}
