package com.iflytek.aipsdk.common;

import android.content.Context;

import com.iflytek.mt_scylla.mt_scylla;

/**
 * Stand-in for the speech SDK's entry point: created once with the app's context, it holds the
 * engine that the recognisers share.
 */
public class SpeechUtility {
    private static SpeechUtility utility;
    private static final mt_scylla engine = new mt_scylla();
    public static synchronized SpeechUtility createUtility(Context context, String params) {
        if (utility == null) {
            utility = new SpeechUtility();
        }
        return utility;
    }

    public static mt_scylla get_mt_scylla() {
        return engine;
    }
}
