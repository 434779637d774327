/*
 * Builds RpcFactory instances for the gateway and reads string values from the app manifest's
 * meta-data. Each getDefaultRpcFactory call creates a new factory whose Config takes the URL from
 * the mpaasapi meta-data, falling back to ReadSettingServerUrl, and the app key from the appkey
 * meta-data. Requests run through an HttpManager owned by that Config. Meta-data values are
 * trimmed, blank ones become null, and each looked-up key's result is recorded in a static map.
 */
package com.mpaas.cdp.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.alipay.mobile.common.rpc.Config;
import com.alipay.mobile.common.rpc.RpcFactory;
import com.alipay.mobile.common.transport.Request;
import com.alipay.mobile.common.transport.Response;
import com.alipay.mobile.common.transport.Transport;
import com.alipay.mobile.common.transport.http.HttpManager;
import com.alipay.mobile.common.transport.http.HttpUrlHeader;
import com.alipay.mobile.common.transport.http.HttpUrlRequest;
import com.alipay.mobile.common.transport.utils.ReadSettingServerUrl;

import java.util.HashMap;
import java.util.concurrent.Future;

public class RPC {
    /**
     * Created on the first getKeyFromManifest call; holds the last value read for each key, or
     * null when it was blank.
     */
    private static HashMap<String, String> metaDataCache; //数据缓存
    private static String appIdKey = "ALIPUSH_APPID"; //appid元数据键

    public static String getMpaasapi(Context context) {
        return getKeyFromManifest(context, "mpaasapi");
    }

    public static String getAppKey(Context context) {
        return getKeyFromManifest(context, "appkey");
    }

    /**
     * 获取默认RpcFactory，即使用default的config生成的RpcFactory
     */
    public static RpcFactory getDefaultRpcFactory(final Context context) {
        RpcFactory rpcFactory = new RpcFactory(new Config() {
            // Created once per factory, so every transport returned by getTransport shares this
            // manager.
            private final HttpManager httpManager = new HttpManager(context);

            @Override
            public final String getUrl() {
                // The manifest is read again on each getUrl call, so the URL is not fixed when the
                // factory is built.
                String mpaas_url = getMpaasapi(context);
                logDebug("mpaas_url = " + mpaas_url);
                // A missing or blank mpaasapi entry arrives here as null, which selects the
                // gateway URL from ReadSettingServerUrl.
                if (mpaas_url == null) {
                    mpaas_url = ReadSettingServerUrl.getInstance().getGWFURL(context);
                }
                return mpaas_url;
            }

            @Override
            public final void addExtHeaders(HttpUrlRequest httpUrlRequest) {

            }

            @Override
            public final Transport getTransport() {
                // Each call returns a new Transport, but it only delegates to the shared
                // httpManager.
                return new Transport() {
                    @Override
                    public Future<Response> execute(Request request) {
                        return httpManager.execute(request);
                    }
                };
            }

            @Override
            public final void giveResponseHeader(String key, HttpUrlHeader value) {

            }

            @Override
            public final boolean isCompress() {
                return true;//请求内容是否要压缩
            }

            @Override
            public final String getAppKey() {
                return RPC.getAppKey(context);
            }
        });
        rpcFactory.setContext(context);
        return rpcFactory;
    }

    private static void logDebug(String message) {
        AdLog.d(message);
    }

    public static String getKeyFromManifest(Context context, String key) {
        if (metaDataCache == null) {
            metaDataCache = new HashMap<String, String>();
        }
        ApplicationInfo appInfo = null;
        // Any failure, such as the package not being found, leaves appInfo null and the method
        // returns null.
        try {
            appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (Throwable t) {
        }

        try {
            if (appInfo != null && appInfo.metaData != null) {
                String str = appInfo.metaData.getString(key);
                // For example, "  abc " is stored and returned as "abc", while "   " or "" becomes
                // null; a non-string value also reads as null from the Bundle.
                if (str != null && !"".equals(str.trim()))
                    str = str.trim();
                else
                    str = null;
                metaDataCache.put(key, str);
                return str;
            }
        } catch (Throwable t) {
        }
        return null;
    }

}
