package com.alipay.mobile.framework;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.util.Log;
import android.util.Xml;

import com.alipay.mobile.framework.app.ActivityApplication;
import com.alipay.mobile.framework.app.MicroApplication;
import com.alipay.mobile.framework.service.MicroService;
import com.mpaas.nebula.adapter.api.MPNebula;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the host framework's context. Holds the services, micro-apps and pipelines
 * registered by assets/metainfo/*.xml (and the host's own services), the stack of running
 * micro-apps and the live activities (through activity lifecycle callbacks).
 */
public class MicroApplicationContext {

    private static final String TAG = "Framework";
    /** Id of the root app that stands for the launcher itself (the bottom of the app stack). */
    public static final String LAUNCHER_APP_ID = "launcher";
    private static MicroApplicationContext instance;

    /** The host's own services: interface name -> implementing class. */
    private static final String[][] HOST_SERVICES = {
            {"com.alipay.mobile.framework.service.common.RpcService", null},
            {"com.alipay.mobile.framework.service.common.TaskScheduleService", null},
            {"com.alipay.mobile.framework.service.common.DownloadService", null},
            {"com.alipay.mobile.base.config.ConfigService", null},
            {"com.alipay.mobile.h5container.service.H5Service", null},
            {"com.alipay.mobile.framework.service.ShareService", null},
            {"com.alipay.android.phone.mobilecommon.multimedia.api.MultimediaFileService", null},
            {"com.alipay.mobile.upgrade.service.mpaas.MPaaSCheckVersionService",
                    "com.alipay.mobile.upgrade.service.mpaas.impl.MPaaSCheckVersionServiceImpl"},
    };

    private final Application application;
    private final Map<String, String> serviceClasses = new HashMap<>();
    private final Map<String, Object> services = new HashMap<>();
    private final Map<String, String> appClasses = new HashMap<>();
    private final List<String> pipelines = new ArrayList<>();
    private final List<MicroApplication> apps = new ArrayList<>();
    private final List<Activity> activities = new ArrayList<>();
    private boolean pipelinesRun;

    private MicroApplicationContext(Application application) {
        this.application = application;
        for (String[] s : HOST_SERVICES) {
            serviceClasses.put(s[0], s[1] == null ? s[0] : s[1]);
        }
        ActivityApplication launcher = new ActivityApplication() {
            public String getEntryClassName() { return null; }
            protected void onCreate(Bundle params) { }
            protected void onStart() { }
            protected void onRestart(Bundle params) { }
            protected void onStop() { }
            protected void onDestroy(Bundle params) { }
        };
        launcher.setAppId(LAUNCHER_APP_ID);
        apps.add(launcher);
    }

    /** Called once by the host Application: bundles, registration data, activity tracking. */
    public static void init(Application application) {
        MicroApplicationContext c = new MicroApplicationContext(application);
        instance = c;
        c.addBundles();
        c.loadMetaInfo();
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) { c.onTop(a); }
            public void onActivityStarted(Activity a) { }
            public void onActivityResumed(Activity a) { c.onTop(a); }
            public void onActivityPaused(Activity a) { }
            public void onActivityStopped(Activity a) { }
            public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            public void onActivityDestroyed(Activity a) {
                synchronized (c.activities) {
                    c.activities.remove(a);
                }
            }
        });
    }

    public static MicroApplicationContext get() {
        return instance;
    }

    private void onTop(Activity a) {
        synchronized (activities) {
            activities.remove(a);
            activities.add(a);
        }
    }

    public Application getApplicationContext() {
        return application;
    }

    // ---- services

    @SuppressWarnings("unchecked")
    public <T> T findServiceByInterface(String name) {
        String cls;
        synchronized (services) {
            Object s = services.get(name);
            if (s != null) {
                return (T) s;
            }
            cls = serviceClasses.get(name);
            if (cls == null) {
                Log.w(TAG, "no service registered for " + name);
                return null;
            }
            try {
                s = Class.forName(cls).newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("service " + name + " -> " + cls, e);
            }
            services.put(name, s);
            if (s instanceof MicroService) {
                ((MicroService) s).create(null);
            }
            return (T) s;
        }
    }

    public <T> T getExtServiceByInterface(String name) {
        return findServiceByInterface(name);
    }

    // ---- micro-apps

    public void startApp(String sourceAppId, String appId, Bundle params) {
        Log.i(TAG, "startApp " + sourceAppId + " -> " + appId);
        MicroApplication app = findAppById(appId);
        if (app != null) {
            synchronized (apps) {
                apps.remove(app);
                apps.add(app);
            }
            app.restart(params);
            return;
        }
        String cls = appClasses.get(appId);
        if (cls == null) {
            // not a native micro-app: the H5 container opens it (url apps, offline packages)
            if (!MPNebula.startApp(appId, params)) {
                Log.e(TAG, "startApp: no app registered for " + appId);
            }
            return;
        }
        try {
            app = (MicroApplication) Class.forName(cls).newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("app " + appId + " -> " + cls, e);
        }
        app.setAppId(appId);
        app.setSourceId(sourceAppId);
        app.create(params);
        synchronized (apps) {
            apps.add(app);
        }
        app.start();
        if (app instanceof ActivityApplication) {
            String entry = ((ActivityApplication) app).getEntryClassName();
            if (entry != null) {
                Intent intent = new Intent().setClassName(application, entry);
                if (params != null) {
                    intent.putExtras(params);
                }
                startActivity(app, intent);
            }
        }
    }

    public MicroApplication findAppById(String appId) {
        synchronized (apps) {
            for (MicroApplication a : apps) {
                if (a.getAppId() != null && a.getAppId().equals(appId)) {
                    return a;
                }
            }
        }
        return null;
    }

    /** Stops and removes a running micro-app. */
    public void finishApp(String sourceAppId, String appId, Bundle params) {
        MicroApplication app = findAppById(appId);
        if (app != null && !LAUNCHER_APP_ID.equals(appId)) {
            synchronized (apps) {
                apps.remove(app);
            }
            app.stop();
            app.destroy(params);
        }
    }

    public MicroApplication findTopRunningApp() {
        synchronized (apps) {
            return apps.get(apps.size() - 1);
        }
    }

    public ActivityApplication getTopApplication() {
        synchronized (apps) {
            for (int i = apps.size() - 1; i >= 0; i--) {
                if (apps.get(i) instanceof ActivityApplication) {
                    return (ActivityApplication) apps.get(i);
                }
            }
        }
        return null;
    }

    /** Starts an activity of a micro-app, from the top activity when there is one. */
    public void startActivity(MicroApplication app, Intent intent) {
        Activity top = getTopActivity().get();
        if (top != null && !top.isFinishing()) {
            top.startActivity(intent);
        } else {
            application.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    public void startActivityForResult(MicroApplication app, Intent intent, int requestCode) {
        Activity top = getTopActivity().get();
        if (top != null) {
            top.startActivityForResult(intent, requestCode);
        } else {
            startActivity(app, intent);
        }
    }

    public WeakReference<Activity> getTopActivity() {
        synchronized (activities) {
            for (int i = activities.size() - 1; i >= 0; i--) {
                if (!activities.get(i).isFinishing()) {
                    return new WeakReference<>(activities.get(i));
                }
            }
            return new WeakReference<>(activities.isEmpty() ? null : activities.get(activities.size() - 1));
        }
    }

    // ---- pipelines

    /** Runs each registered pipeline once, in order, on a background thread (after the launcher's postInit). */
    public void runPipelines() {
        final List<String> list;
        synchronized (pipelines) {
            if (pipelinesRun) {
                return;
            }
            pipelinesRun = true;
            list = new ArrayList<>(pipelines);
        }
        Thread t = new Thread(new Runnable() {
            public void run() {
                for (String cls : list) {
                    try {
                        Log.i(TAG, "pipeline " + cls);
                        ((Runnable) Class.forName(cls).newInstance()).run();
                    } catch (Throwable e) {
                        Log.e(TAG, "pipeline " + cls, e);
                    }
                }
            }
        }, "pipeline");
        t.start();
    }

    // ---- start-up: registration data and bundles

    private void loadMetaInfo() {
        AssetManager assets = application.getAssets();
        try {
            String[] names = assets.list("metainfo");
            if (names == null) {
                return;
            }
            java.util.Arrays.sort(names);
            for (String n : names) {
                if (!n.endsWith(".xml")) {
                    continue;
                }
                try (InputStream in = assets.open("metainfo/" + n)) {
                    XmlPullParser p = Xml.newPullParser();
                    p.setInput(in, "UTF-8");
                    for (int ev = p.getEventType(); ev != XmlPullParser.END_DOCUMENT; ev = p.next()) {
                        if (ev != XmlPullParser.START_TAG) {
                            continue;
                        }
                        String cls = p.getAttributeValue(null, "class");
                        switch (p.getName()) {
                            case "service":
                                serviceClasses.put(p.getAttributeValue(null, "interface"), cls);
                                break;
                            case "application":
                                appClasses.put(p.getAttributeValue(null, "id"), cls);
                                break;
                            case "pipeline":
                                pipelines.add(cls);
                                break;
                            default:
                        }
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("metainfo", e);
        }
    }

    /** Adds each bundle apk of assets/bundles/ (own package id) to the app's AssetManager. */
    private void addBundles() {
        Context context = application;
        try {
            String[] names = context.getAssets().list("bundles");
            if (names == null) {
                return;
            }
            Method add = AssetManager.class.getMethod("addAssetPath", String.class);
            for (String n : names) {
                File out = new File(context.getFilesDir(), "bundles/" + n);
                out.getParentFile().mkdirs();
                try (InputStream in = context.getAssets().open("bundles/" + n);
                     OutputStream os = new FileOutputStream(out)) {
                    byte[] buf = new byte[8192];
                    for (int r; (r = in.read(buf)) > 0; ) {
                        os.write(buf, 0, r);
                    }
                }
                int cookie = (Integer) add.invoke(context.getAssets(), out.getAbsolutePath());
                if (cookie == 0) {
                    throw new IllegalStateException("addAssetPath failed: " + out);
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("bundles", e);
        }
    }
}
