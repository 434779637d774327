package com.obtaren;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

/**
 * Stand-in for the behaviour analysis agent (an analytics service that no registry serves): writes
 * each tracked event to logcat (tag "AnalysisAgent") instead of uploading it.
 */
public class AnalysisAgent {

    public static void track(Context context, String eventId, HashMap<String, Object> properties) {
        Log.i("AnalysisAgent", "track " + eventId + " " + properties);
    }
}
