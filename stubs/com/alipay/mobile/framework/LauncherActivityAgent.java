package com.alipay.mobile.framework;

import android.app.Activity;

/**
 * Stand-in for the host framework's launcher-activity agent: the host's launcher activity creates
 * the subclass named by the manifest meta-data "agent.activity" and calls preInit, then postInit.
 */
public class LauncherActivityAgent {

    public void preInit(Activity activity) {
    }

    public void postInit(Activity activity) {
    }
}
