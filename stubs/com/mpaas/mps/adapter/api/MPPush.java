package com.mpaas.mps.adapter.api;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.util.Log;

import com.alipay.mobile.framework.MicroApplicationContext;
import com.alipay.mobile.framework.service.annotation.OperationType;
import com.alipay.mobile.framework.service.common.RpcService;
import com.alipay.pushsdk.content.AliPushRcvService;
import com.ut.device.UTDevice;

import java.util.HashMap;
import java.util.Map;

import alipay.yunpushcore.rpc.ResultPbPB;

/**
 * Stand-in for the push adapter. init gives the device its token (the device id) and hands it to
 * the app's AliPushRcvService subclass declared in the manifest; bind, unbind and report are calls
 * to the push server, answered by the gateway stand-in under the operation types of PushRpc.
 */
public class MPPush {

    /** The push server's calls, as the gateway stand-in serves them. */
    public interface PushRpc {
        @OperationType("mpaas.push.bind")
        ResultPbPB bind(Map<String, Object> request);

        @OperationType("mpaas.push.unbind")
        ResultPbPB unbind(Map<String, Object> request);

        @OperationType("mpaas.push.report")
        ResultPbPB report(Map<String, Object> request);
    }

    public static void init(Context context) {
        String token = UTDevice.getUtdid(context);
        Log.i("MPPush", "init token=" + token);
        try {
            ServiceInfo[] services = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES).services;
            for (ServiceInfo s : services == null ? new ServiceInfo[0] : services) {
                Class<?> c = Class.forName(s.name);
                if (AliPushRcvService.class.isAssignableFrom(c)) {
                    context.startService(new Intent(AliPushRcvService.ACTION_ID).setClassName(context, s.name)
                            .putExtra(AliPushRcvService.EXTRA_TOKEN, token));
                }
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            Log.e("MPPush", "init", e);
        }
    }

    private static PushRpc rpc() {
        RpcService s = MicroApplicationContext.get().findServiceByInterface(RpcService.class.getName());
        return s.getRpcProxy(PushRpc.class);
    }

    private static Map<String, Object> request(Context context, String token) {
        Map<String, Object> m = new HashMap<>();
        m.put("appId", context.getPackageName());
        m.put("deliveryToken", token);
        return m;
    }

    public static ResultPbPB bind(Context context, String userId, String token) {
        Map<String, Object> m = request(context, token);
        m.put("userId", userId);
        return rpc().bind(m);
    }

    public static ResultPbPB unbind(Context context, String userId, String token) {
        Map<String, Object> m = request(context, token);
        m.put("userId", userId);
        return rpc().unbind(m);
    }

    public static ResultPbPB report(Context context, String token, int osType, String thirdToken) {
        Map<String, Object> m = request(context, token);
        m.put("osType", osType);
        m.put("thirdChannelDeviceToken", thirdToken);
        return rpc().report(m);
    }
}
