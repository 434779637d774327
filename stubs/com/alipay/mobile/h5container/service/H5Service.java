package com.alipay.mobile.h5container.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;

import com.alipay.mobile.beehive.util.image.ImageWorker;
import com.alipay.mobile.beehive.util.image.ImageWorkerCallback;
import com.alipay.mobile.framework.MicroApplicationContext;
import com.alipay.mobile.framework.service.ext.ExternalService;
import com.alipay.mobile.h5container.api.H5Bundle;
import com.alipay.mobile.h5container.api.H5CoreNode;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5ImageListener;
import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.h5container.api.H5Plugin;
import com.alipay.mobile.h5container.api.H5Session;
import com.alipay.mobile.h5container.api.H5UcReadyCallBack;
import com.alipay.mobile.nebula.config.H5PluginConfig;
import com.alipay.mobile.nebula.provider.H5ImageProvider;
import com.alipay.mobile.nebula.provider.H5ProviderManager;
import com.alipay.mobile.nebula.util.H5Utils;
import com.alipay.mobile.nebulacore.core.H5PageImpl;
import com.alipay.mobile.nebulacore.ui.H5Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

/**
 * Stand-in for the H5 container service: plugin registrations, the sessions of open pages, shared
 * data and providers. Pages are shown by nebulacore.ui.H5Activity (a system WebView).
 */
public class H5Service extends ExternalService implements H5CoreNode {

    private static final String TAG = "H5Container";

    private final Stack<H5Session> sessions = new Stack<>();
    private final Map<String, String> sharedData = new HashMap<>();
    private final H5ProviderManager providerManager = new H5ProviderManager();
    private final List<H5PluginConfig> pluginConfigs = new ArrayList<>();
    /** Service-scope plugins with their filters: {H5Plugin, H5EventFilter}. */
    private final List<Object[]> servicePlugins = new ArrayList<>();
    /** Offline packages by app id: {file name in assets, version}. */
    private final Map<String, String[]> offlineApps = new HashMap<>();

    public H5Service() {
        providerManager.setProvider(H5ImageProvider.class.getName(), new H5ImageProvider() {
            public void loadImageKeepSize(String url, final H5ImageListener listener) {
                new ImageWorker(MicroApplicationContext.get().getApplicationContext()).loadImage(url,
                        new ImageWorkerCallback() {
                            public void onStart(String path) { }
                            public void onProgress(String path, double percent) { }
                            public void onCancel(String path) { }

                            public void onSuccess(String path, final BitmapDrawable drawable) {
                                H5Utils.runOnMain(new Runnable() {
                                    public void run() {
                                        listener.onImage(drawable.getBitmap());
                                    }
                                });
                            }

                            public void onFailure(String path, int code, String message) {
                                H5Utils.runOnMain(new Runnable() {
                                    public void run() {
                                        listener.onImage((Bitmap) null);
                                    }
                                });
                            }
                        }, 0, 0);
            }
        });
    }

    public H5ProviderManager getProviderManager() {
        return providerManager;
    }

    public synchronized void addPluginConfig(H5PluginConfig config) {
        Log.i(TAG, "plugin " + config.className + " scope=" + config.scope + " " + config.eventList);
        pluginConfigs.add(config);
        if ("service".equals(config.scope)) {
            H5Plugin p = newPlugin(config.className);
            if (p != null) {
                p.onInitialize(this);
                H5EventFilter f = new H5EventFilter();
                p.onPrepare(f);
                servicePlugins.add(new Object[]{p, f});
            }
        }
    }

    /** The registered plugin configurations (a page creates its "page" and "session" scope plugins from them). */
    public synchronized List<H5PluginConfig> getPluginConfigs() {
        return new ArrayList<>(pluginConfigs);
    }

    public synchronized List<Object[]> getServicePlugins() {
        return new ArrayList<>(servicePlugins);
    }

    public static H5Plugin newPlugin(String className) {
        try {
            return (H5Plugin) Class.forName(className).newInstance();
        } catch (ReflectiveOperationException | ClassCastException e) {
            Log.e(TAG, "plugin " + className, e);
            return null;
        }
    }

    public synchronized void putOfflineApp(String appId, String fileName, String version) {
        offlineApps.put(appId, new String[]{fileName, version});
    }

    public synchronized String[] getOfflineApp(String appId) {
        return offlineApps.get(appId);
    }

    public Stack<H5Session> getSessions() {
        return sessions;
    }

    public H5Session getTopSession() {
        synchronized (sessions) {
            return sessions.isEmpty() ? null : sessions.peek();
        }
    }

    public H5Page getTopH5Page() {
        H5Session s = getTopSession();
        return s == null ? null : s.getTopPage();
    }

    public synchronized String getSharedData(String key) {
        return sharedData.get(key);
    }

    public synchronized void setSharedData(String key, String value) {
        sharedData.put(key, value);
    }

    public synchronized void removeSharedData(String key) {
        sharedData.remove(key);
    }

    /** The system WebView is always ready. */
    public void ucIsReady(H5UcReadyCallBack callBack) {
        callBack.usIsReady(true);
    }

    /** An H5 page made into a view of the given activity (its content view); it is not part of the page stack. */
    public H5Page createPage(Activity activity, H5Bundle bundle) {
        H5PageImpl page = new H5PageImpl(activity, null, bundle.getParams());
        page.load();
        return page;
    }

    /** Opens a page with the given start parameters ("url", "appId", ...) in a new session. */
    public void startPage(Bundle params) {
        Context from = MicroApplicationContext.get().getTopActivity().get();
        Intent i = new Intent(from != null ? from : MicroApplicationContext.get().getApplicationContext(), H5Activity.class)
                .putExtra(H5Activity.EXTRA_PARAMS, params);
        if (!(from instanceof Activity)) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Log.i(TAG, "start page " + params);
        (from != null ? from : MicroApplicationContext.get().getApplicationContext()).startActivity(i);
    }

    @Override
    protected void onCreate(Bundle params) {
    }

    @Override
    protected void onDestroy(Bundle params) {
    }
}
