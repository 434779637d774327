package com.alipay.mobile.framework.app;

import android.os.Bundle;

import com.alipay.mobile.framework.MicroApplicationContext;

/**
 * Stand-in for the host framework's micro-application: an app id with a lifecycle that the host's
 * MicroApplicationContext drives (create, start, restart, stop, destroy).
 */
public abstract class MicroApplication {

    private String appId;
    private String sourceId;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public MicroApplicationContext getMicroApplicationContext() {
        return MicroApplicationContext.get();
    }

    public final void create(Bundle params) {
        onCreate(params);
    }

    public final void start() {
        onStart();
    }

    public final void restart(Bundle params) {
        onRestart(params);
    }

    public final void stop() {
        onStop();
    }

    public final void destroy(Bundle params) {
        onDestroy(params);
    }

    protected abstract void onCreate(Bundle params);

    protected abstract void onStart();

    protected abstract void onRestart(Bundle params);

    protected abstract void onStop();

    protected abstract void onDestroy(Bundle params);
}
