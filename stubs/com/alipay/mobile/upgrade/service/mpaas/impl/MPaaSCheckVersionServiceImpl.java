package com.alipay.mobile.upgrade.service.mpaas.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alipay.mobile.common.rpc.RpcException;
import com.alipay.mobile.common.transport.Request;
import com.alipay.mobile.common.transport.Response;
import com.alipay.mobile.common.transport.TransportCallback;
import com.alipay.mobile.common.transport.download.DownloadRequest;
import com.alipay.mobile.framework.MicroApplicationContext;
import com.alipay.mobile.framework.service.annotation.OperationType;
import com.alipay.mobile.framework.service.common.DownloadService;
import com.alipay.mobile.framework.service.common.RpcService;
import com.alipay.mobile.upgrade.service.mpaas.MPaaSCheckVersionService;
import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the upgrade service: the check is a call to the upgrade server, answered by the
 * gateway stand-in under the operation type of UpgradeRpc; an answer whose upgradeVersion differs
 * from the app's versionName offers the upgrade; update downloads the apk (DownloadService) into
 * files/upgrade/ and installApk opens it with the package installer.
 */
public class MPaaSCheckVersionServiceImpl extends MPaaSCheckVersionService {

    /** The upgrade server's call, as the gateway stand-in serves it. */
    public interface UpgradeRpc {
        @OperationType("mpaas.upgrade.check")
        ClientUpgradeRes check(Map<String, Object> request);
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private MPaaSCheckCallBack callBack;
    private long intervalTime;
    private volatile boolean updating;

    @Override
    public void setMPaaSCheckCallBack(MPaaSCheckCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void setIntervalTime(long intervalMillis) {
        this.intervalTime = intervalMillis;
    }

    private static Context app() {
        return MicroApplicationContext.get().getApplicationContext();
    }

    private static String versionName() {
        try {
            return app().getPackageManager().getPackageInfo(app().getPackageName(), 0).versionName;
        } catch (Exception e) {
            return null;
        }
    }

    private static File apk(ClientUpgradeRes res) {
        File dir = new File(app().getFilesDir(), "upgrade");
        dir.mkdirs();
        return new File(dir, res.upgradeVersion + ".apk");
    }

    @Override
    public void checkNewVersion(final Activity activity) {
        final MPaaSCheckCallBack cb = callBack;
        if (updating) {
            if (cb != null) cb.isUpdating();
            return;
        }
        if (cb != null) cb.startCheck();
        new Thread(new Runnable() {
            public void run() {
                Map<String, Object> req = new HashMap<>();
                req.put("productId", app().getPackageName());
                req.put("productVersion", versionName());
                try {
                    RpcService rpc = MicroApplicationContext.get().findServiceByInterface(RpcService.class.getName());
                    final ClientUpgradeRes res = rpc.getRpcProxy(UpgradeRpc.class).check(req);
                    main.post(new Runnable() {
                        public void run() {
                            if (cb == null) return;
                            if (res == null || res.resultStatus == null) {
                                cb.dealDataInValid(activity, res);
                            } else if (TextUtils.isEmpty(res.upgradeVersion) || res.upgradeVersion.equals(versionName())) {
                                cb.dealHasNoNewVersion(activity, res);
                            } else if (apk(res).isFile()) {
                                cb.alreadyDownloaded(activity, res, false);
                            } else {
                                cb.showUpgradeDialog(activity, res, false);
                            }
                        }
                    });
                } catch (final RpcException e) {
                    main.post(new Runnable() {
                        public void run() {
                            if (cb != null) cb.onException(e);
                        }
                    });
                }
            }
        }, "upgrade-check").start();
    }

    @Override
    public void update(ClientUpgradeRes res) {
        update(res, null);
    }

    @Override
    public void update(final ClientUpgradeRes res, final TransportCallback callback) {
        if (res == null || TextUtils.isEmpty(res.downloadURL) || updating) {
            return;
        }
        updating = true;
        DownloadRequest r = new DownloadRequest(res.downloadURL);
        r.setPath(apk(res).getAbsolutePath());
        r.setTransportCallback(new TransportCallback() {
            public void onCancelled(Request request) {
                updating = false;
                if (callback != null) callback.onCancelled(request);
            }

            public void onPreExecute(Request request) {
                if (callback != null) callback.onPreExecute(request);
            }

            public void onPostExecute(Request request, Response response) {
                updating = false;
                if (callback != null) callback.onPostExecute(request, response);
                installApk(res);
            }

            public void onProgressUpdate(Request request, double percent) {
                if (callback != null) callback.onProgressUpdate(request, percent);
            }

            public void onFailed(Request request, int code, String desc) {
                updating = false;
                if (callback != null) callback.onFailed(request, code, desc);
            }
        });
        DownloadService d = MicroApplicationContext.get().findServiceByInterface(DownloadService.class.getName());
        d.addDownload(r);
    }

    @Override
    public void installApk(ClientUpgradeRes res) {
        File f = apk(res);
        if (!f.isFile()) {
            return;
        }
        Intent i = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(f),
                "application/vnd.android.package-archive").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        app().startActivity(i);
    }

    @Override
    protected void onCreate(Bundle params) {
    }

    @Override
    protected void onDestroy(Bundle params) {
    }
}
