package com.alipay.mobile.framework;

import android.app.Application;
import android.content.Context;

import java.io.File;

/**
 * Stand-in for the host framework's application agent. The host (quinox.LauncherApplication)
 * creates the subclass named by the manifest meta-data "agent.application" with its no-argument
 * constructor, then calls preInit() and postInit() from Application.onCreate.
 */
public class LauncherApplicationAgent {

    private static LauncherApplicationAgent instance;
    private Application application;

    public static LauncherApplicationAgent getInstance() {
        return instance;
    }

    /** Called by the host before preInit. */
    public final void attach(Application application) {
        this.application = application;
        instance = this;
    }

    public void preInit() {
    }

    public void postInit() {
    }

    public Application getApplicationContext() {
        return application;
    }

    public Context getBaseContext() {
        return application.getBaseContext();
    }

    public File getFilesDir() {
        return application.getFilesDir();
    }

    public MicroApplicationContext getMicroApplicationContext() {
        return MicroApplicationContext.get();
    }
}
