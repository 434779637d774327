// Stand-in for the short-video SDK's core (not served): registration and the log level, logged.
package com.aliyun.sys;

import android.content.Context;
import android.util.Log;

public class AlivcSdkCore {

    public enum AlivcLogLevel {
        AlivcLogDebug
    }

    public static void register(Context context) {
        Log.i("AlivcSdkCore", "register " + context.getPackageName());
    }

    public static void setLogLevel(AlivcLogLevel level) {
        Log.i("AlivcSdkCore", "log level " + level);
    }
}
