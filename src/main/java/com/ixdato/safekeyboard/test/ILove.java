package com.ixdato.safekeyboard.test;

import android.annotation.SuppressLint;
import android.util.Log;

import com.ixdato.safekeyboard.IxdaToConfig;

public class ILove {

    /**
     * Logs a warning only when IxdaToConfig.DEBUG is on. Returns -1 when nothing was logged;
     * otherwise returns the result of Log.w.
     */
    public static int logDebugWarn(String tag, String msg){
        if (!IxdaToConfig.DEBUG) return -1;
        @SuppressLint("LongLogTag") int i = Log.w("[DEBUG]" + "[ixdato_debug]" + tag, msg);
        return i;
    }

    public static int logWarn(String tag, String msg){
        if (!IxdaToConfig.DEBUG) return -1;
        return Log.w("[ixdato_debug]" + tag, msg);
    }

    public static int logError(String tag, String msg){
        if (!IxdaToConfig.DEBUG) return -1;
        return Log.e("[ixdato_debug]" + tag, msg);
    }

}
