/*
 * Answers five JavaScript bridge calls from H5 pages with facts about the device and app. The
 * constructor fills eventList with the action names, and onPrepare hands that list to the
 * container's event filter. getConfig declares the same five names for the container. handleEvent
 * routes each action to one private method, which gathers values, puts them in a fastjson
 * JSONObject and sends it through the bridge context. Every reply carries error and errorMessage
 * keys, with "0" and "success" on the normal path. No state is kept between calls apart from the
 * fixed event list.
 */
package com.mobile.mbank.launcher.h5nebula.plugins;

import android.app.Activity;
import android.content.Context;
import android.os.BatteryManager;
import android.os.Build;
import android.util.DisplayMetrics;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5SimplePlugin;
import com.alipay.mobile.nebula.config.H5PluginConfig;
import com.mobile.mbank.common.api.data.AppPreference;
import com.mobile.mbank.common.api.utils.DensityUtil;
import com.mobile.mbank.common.api.utils.DeviceUtil;
import com.mobile.mbank.common.api.utils.YnetAppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 设备信息插件
 */

public class H5DeviceInfoApiPlugin extends H5SimplePlugin {
    //监听事件集合
    private List<String> eventList = new ArrayList<String>();

    /**
     * The filter receives this list in onPrepare and getConfig declares the actions again, so both
     * lists should name the same actions.
     */
    public H5DeviceInfoApiPlugin() {
        eventList.add("getDeviceAndAppInfo");//设备信息
        eventList.add("getSystemInfo");//设备信息
        eventList.add("getDeviceFingerprint");//获取UTDID字段
        eventList.add("getBatteryInfo");//获取电池信息
        eventList.add("getDeviceNetWorkType");//获取设备网络类型
    }

    /**
     * 返回配置文件
     */
    public static H5PluginConfig getConfig() {
        // The "page" scope ties a plugin instance to a page, and bundleName with className tell
        // the container which class to create for the listed events.
        H5PluginConfig config = new H5PluginConfig();
        config.bundleName = "com-mobile-mbank-launcher-mobilebank";
        config.className = H5DeviceInfoApiPlugin.class.getName();
        config.scope = "page";
        config.setEvents("getDeviceAndAppInfo");
        config.setEvents("getSystemInfo");
        config.setEvents("getDeviceFingerprint");
        config.setEvents("getBatteryInfo");
        config.setEvents("getDeviceNetWorkType");
        return config;
    }

    /**
     * 监听事件处理
     */
    @Override
    public void onPrepare(H5EventFilter filter) {
        // The base class is prepared first, then the filter is given this plugin's action list.
        super.onPrepare(filter);
        filter.setEventsList(eventList);
    }


    @Override
    public boolean handleEvent(H5Event event, H5BridgeContext bridgeContext) {
        // A String switch compares with equals. An unknown action falls to default and sends no
        // reply, yet true is still returned, so the event is reported as handled.
        switch (event.getAction()) {
            case "getDeviceAndAppInfo":
                getDeviceInfo(event, bridgeContext);
                break;
            case "getSystemInfo":
                systemInfo(event, bridgeContext);
                break;
            case "getDeviceFingerprint":
                getDeviceUtdid(event, bridgeContext);
                break;
            case "getBatteryInfo":
                getBatteryInfo(event, bridgeContext);
                break;
            case "getDeviceNetWorkType":
                getNetworkType(event, bridgeContext);
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * 获取设备相应信息
     */
    private void getDeviceInfo(H5Event event, H5BridgeContext bridgeContext) {
        // getMetrics fills dm with the default display size in pixels.
        Activity activity = event.getActivity();
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        //屏幕宽度
        int screenWidth = dm.widthPixels;
        //屏幕高度
        int screenHeight = dm.heightPixels;

        String appVersionNo = DeviceUtil.getVersionName(event.getActivity());
        String deviceVersionNo = DeviceUtil.getDeviceSystemVersion();
        String utdid = DeviceUtil.getUtdid(event.getActivity());
        String phoneType = DeviceUtil.getDeviceBrand();
        String ip = DeviceUtil.getIPAddress(event.getActivity());
        String model = DeviceUtil.getSystemModel();
        // Each value comes from DeviceUtil except the token and screen sizes. isCrack carries the
        // result of DeviceUtil.isRoot().
        JSONObject data = new JSONObject();
        data.put("appVersion", appVersionNo);
        data.put("deviceVersion", deviceVersionNo);
        data.put("UUID", utdid);
        data.put("phoneType", phoneType);
        data.put("model",model);
        data.put("ip", ip);
        data.put("isCrack", DeviceUtil.isRoot());
        // Falls back to "" when no push_token preference has been stored, so deviceToken is
        // present in every reply.
        String token = AppPreference.getInstance().getSharePreferences("push_token", "");
        data.put("deviceToken", token);
        // Unlike systemInfo, the sizes are sent as strings, so a 1080-pixel width becomes "1080".
        data.put("screenWidth", String.valueOf(screenWidth));
        data.put("screenHeight", String.valueOf(screenHeight));
        // The MAC lookup gets the application context from LauncherApplicationAgent rather than
        // the page's activity.
        data.put("macAdress", DeviceUtil.getMacAddress(LauncherApplicationAgent.getInstance().getApplicationContext()));
        data.put("error", "0");
        data.put("errorMessage","success");
        // With a null bridge context no reply is sent and the values gathered above are dropped.
        if (bridgeContext != null) {
            bridgeContext.sendBridgeResult(data);
        }
    }

    /**
     * Builds a system summary much like getDeviceInfo, but sizes go out as numbers. windowWidth
     * and windowHeight are the pixel sizes passed through DensityUtil.px2dp with the activity,
     * while screenWidth and screenHeight keep the raw pixel counts.
     */
    private void systemInfo(H5Event event, H5BridgeContext bridgeContext){
        Activity activity = event.getActivity();
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        //屏幕宽度
        int screenWidth = dm.widthPixels;
        //屏幕高度
        int screenHeight = dm.heightPixels;


        JSONObject clientJson = new JSONObject();
        clientJson.put("system", DeviceUtil.getDeviceSystemVersion());
        clientJson.put("model", DeviceUtil.getDeviceModel());
        clientJson.put("windowWidth", DensityUtil.px2dp(event.getActivity(),screenWidth));
        clientJson.put("windowHeight", DensityUtil.px2dp(event.getActivity(),screenHeight));
        clientJson.put("screenWidth", screenWidth);
        clientJson.put("screenHeight", screenHeight);
        // app and platform are fixed strings and are not read from the device, while brand comes
        // straight from Build.BRAND.
        clientJson.put("app", "alipay");
        clientJson.put("platform", "Android");
        clientJson.put("brand", android.os.Build.BRAND);
        clientJson.put("error","0");
        clientJson.put("errorMessage","success");

        if(bridgeContext != null){
            bridgeContext.sendBridgeResult(clientJson);
        }
    }

    /**
     *
     * 获取UTDID跟deviceID相同
     */
    private void getDeviceUtdid(H5Event event, H5BridgeContext bridgeContext) {
        // The UTDID from DeviceUtil is returned under the key deviceID.
        String utdid = DeviceUtil.getUtdid(event.getActivity());
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("deviceID", utdid);
        jsonObject.put("error", "0");
        jsonObject.put("errorMessage", "success");
        bridgeContext.sendBridgeResult(jsonObject);
    }

    /**
     * 设备电池信息
     */
    private void getBatteryInfo(H5Event event, H5BridgeContext bridgeContext) {
        // One reply object serves all three outcomes: success, a system below API 21, or an
        // exception. level is 0 in both failure cases.
        JSONObject jsonObject = new JSONObject();
        try {
            BatteryManager batteryManager = (BatteryManager) event.getActivity().getSystemService(Context.BATTERY_SERVICE);
            //sdk版本不低于21
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                //电池剩余容量（微安时）
                batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER);
                //平均电流
                batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_AVERAGE);
                //瞬时电流
                batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW);
                //当前剩余电量百分比
                batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
                // level is BATTERY_PROPERTY_CAPACITY, the remaining charge as a percentage, so a
                // value of 57 means 57%.
                jsonObject.put("level", batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY));
                jsonObject.put("error", "0");
                jsonObject.put("errorMessage", "success");
                bridgeContext.sendBridgeResult(jsonObject);
            } else {
                //手机版本过低
                jsonObject.put("level", 0);
                // Error code 3000 marks devices below API 21, where BatteryManager.getIntProperty
                // does not exist.
                jsonObject.put("error", "3000");
                jsonObject.put("errorMessage", "手机系统过低");
                bridgeContext.sendBridgeResult(jsonObject);
            }

        } catch (Exception e) {
            // Any exception thrown above, for example by a null BatteryManager, is reported with
            // code 4000.
            jsonObject.put("level", 0);
            jsonObject.put("error", "4000");
            jsonObject.put("errorMessage", "未知错误");
            bridgeContext.sendBridgeResult(jsonObject);
            e.printStackTrace();
        }

    }

    /**
     * 获取当前网络类型
     */
    private void getNetworkType(H5Event event, H5BridgeContext bridgeContext) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The string from YnetAppUtils.getNetworkType, read with the application context, is
            // passed on unchanged as level.
            String netWorkLevel = YnetAppUtils.getNetworkType((LauncherApplicationAgent.getInstance().getApplicationContext()));
            jsonObject.put("level", netWorkLevel);
            jsonObject.put("error", "0");
            jsonObject.put("errorMessage", "success");
            bridgeContext.sendBridgeResult(jsonObject);
        } catch (Exception e) {
            // On failure level holds a fixed text instead of a network type, with error code 4000
            // as in the battery handler.
            jsonObject.put("level", "未知网络");
            jsonObject.put("error", "4000");
            jsonObject.put("errorMessage", "未知错误");
            bridgeContext.sendBridgeResult(jsonObject);
            e.printStackTrace();
        }
    }


    /**
     * Only delegates to the base class, because the plugin holds no resources of its own to free.
     */
    @Override
    public void onRelease() {
        super.onRelease();
    }
}
