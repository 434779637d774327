package com.mpaas.nebula.adapter.api;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alipay.mobile.framework.MicroApplicationContext;
import com.alipay.mobile.h5container.api.H5Bundle;
import com.alipay.mobile.h5container.service.H5Service;
import com.alipay.mobile.nebula.config.H5PluginConfig;
import com.alipay.mobile.nebula.provider.H5UaProvider;
import com.alipay.mobile.nebula.provider.H5ViewProvider;
import com.alipay.mobile.nebulacore.core.H5PageImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Stand-in for the H5 container adapter. Pages open in nebulacore.ui.H5Activity; an offline app's
 * package (a zip of its files, named by loadOfflineNebula and shipped in assets) is unpacked to
 * files/nebula/&lt;appId&gt;/&lt;version&gt;/ and its relative urls load from there. There is no package
 * server: updates report failure.
 */
public class MPNebula {

    private static final String TAG = "H5Container";
    private static String appVerificationKey;

    private static H5Service service() {
        return MicroApplicationContext.get().findServiceByInterface(H5Service.class.getName());
    }

    public static void registerH5Plugin(String className, String bundleName, String scope, String[] events) {
        H5PluginConfig c = new H5PluginConfig();
        c.className = className;
        c.bundleName = bundleName;
        c.scope = scope;
        c.setEvents(events == null ? new String[0] : events);
        service().addPluginConfig(c);
    }

    public static void setCustomViewProvider(H5ViewProvider provider) {
        service().getProviderManager().setProvider(H5ViewProvider.class.getName(), provider);
    }

    public static void setUa(H5UaProvider provider) {
        service().getProviderManager().setProvider(H5UaProvider.class.getName(), provider);
    }

    /** Keeps the packages' verification key; the preset packages here carry no signature to check. */
    public static void enableAppVerification(String publicKey) {
        appVerificationKey = publicKey;
        Log.i(TAG, "app verification key set");
    }

    public static void startUrl(String url, Bundle params) {
        Bundle p = params == null ? new Bundle() : params;
        p.putString("url", url);
        service().startPage(p);
    }

    /**
     * Opens an H5 app: its offline package's entry (or the "url" parameter, resolved against the
     * package). Returns false when the container knows neither.
     */
    public static boolean startApp(String appId, Bundle params) {
        Bundle p = params == null ? new Bundle() : params;
        String url = resolveUrl(appId, p.getString("url"));
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        p.putString("appId", appId);
        p.putString("url", url);
        service().startPage(p);
        return true;
    }

    /** An H5 page made into a view of the given activity (it is not part of the page stack). */
    public static View getH5View(Activity activity, Bundle params) {
        Bundle p = params == null ? new Bundle() : params;
        p.putString("url", resolveUrl(p.getString("appId"), p.getString("url")));
        H5Bundle b = new H5Bundle();
        b.setParams(p);
        return ((H5PageImpl) service().createPage(activity, b)).getRootView();
    }

    public static void loadOfflineNebula(String jsonName, MPNebulaOfflineInfo[] infos) {
        for (MPNebulaOfflineInfo i : infos) {
            if (i != null) {
                Log.i(TAG, "offline package " + i.appId + " " + i.version + " " + i.offLineFileName);
                service().putOfflineApp(i.appId, i.offLineFileName, i.version);
            }
        }
    }

    public static void updateApp(Map<String, String> apps, final MpaasNebulaUpdateCallback callback, boolean force) {
        Log.i(TAG, "update " + apps.keySet() + ": no package server");
        report(callback);
    }

    public static void updateAllApp(MpaasNebulaUpdateCallback callback) {
        Log.i(TAG, "update all: no package server");
        report(callback);
    }

    private static void report(final MpaasNebulaUpdateCallback callback) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    callback.onResult(false, false);
                }
            });
        }
    }

    /** The url to load for an app: relative urls (and none) resolve inside its unpacked offline package. */
    static String resolveUrl(String appId, String url) {
        String[] pkg = appId == null ? null : service().getOfflineApp(appId);
        if (pkg == null || (url != null && url.contains("://"))) {
            return url;
        }
        Context c = MicroApplicationContext.get().getApplicationContext();
        File dir = new File(c.getFilesDir(), "nebula/" + appId + "/" + pkg[1]);
        if (!dir.isDirectory()) {
            try (InputStream in = c.getAssets().open(pkg[0]); ZipInputStream zip = new ZipInputStream(in)) {
                for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                    File f = new File(dir, e.getName());
                    if (!f.getCanonicalPath().startsWith(dir.getCanonicalPath()) || e.isDirectory()) {
                        continue;
                    }
                    f.getParentFile().mkdirs();
                    try (OutputStream os = new FileOutputStream(f)) {
                        byte[] buf = new byte[8192];
                        for (int n; (n = zip.read(buf)) > 0; ) {
                            os.write(buf, 0, n);
                        }
                    }
                }
            } catch (java.io.IOException e) {
                Log.e(TAG, "offline package " + pkg[0] + " of " + appId + ": " + e);
            }
        }
        String path = TextUtils.isEmpty(url) ? "index.html" : url.replaceFirst("^/+", "");
        return "file://" + new File(dir, path).getAbsolutePath();
    }
}
