/*
 * Builds the common request header in two forms: a typed CommonHeader and a fastjson JSONObject
 * with matching keys. A lazily created singleton holds one instance of each in headerMap. Every
 * call to getCommonHeader or getJsonCommonHeader refills that same object in place from the
 * device, the app cache and the clock, then returns it. Callers therefore share the object, and
 * each call overwrites what the previous call wrote. Values come from DeviceUtil, YnetAppUtils and
 * AppCache, including the session ID, the stored city name and a stored LocationInfo JSON.
 */
package com.mobile.mbank.common.api.model.request;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.mobile.mbank.common.api.data.AppCache;
import com.mobile.mbank.common.api.model.LocationInfo;
import com.mobile.mbank.common.api.utils.DeviceUtil;
import com.mobile.mbank.common.api.utils.YnetAppUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class CommonHeadManager {


    /**
     * Holds the two reusable header objects under the fixed keys "common_header" and
     * "json_header". The getters cast by key, so the stored types must match those casts.
     */
    private HashMap<String, Object> headerMap;


    /**
     * Private, so the only instance comes from Holder. Both header objects are created once here
     * and reused for the life of the instance.
     */
    private CommonHeadManager() {
        headerMap = new HashMap<>();
        headerMap.put("common_header", new CommonHeader());
        headerMap.put("json_header", new JSONObject());

    }


    /**
     * Holder is loaded on the first call, so the instance is created lazily. JVM class
     * initialization makes it a single instance even when the first calls run concurrently.
     */
    public static CommonHeadManager getSingleton() {
        return Holder.INSTANCE;
    }


    /**
     * Refills the shared CommonHeader using the application context, not an activity, and returns
     * the same object on every call.
     */
    public CommonHeader getCommonHeader() {
        CommonHeader commonHeader = (CommonHeader) headerMap.get("common_header");
        initHeader(commonHeader,
                LauncherApplicationAgent.getInstance().getApplicationContext());
        return commonHeader;
    }


    /**
     * Refills and returns the shared JSONObject; initJsonHeader chooses its own context.
     */
    public JSONObject getJsonCommonHeader() {
        JSONObject commonHeader = (JSONObject) headerMap.get("json_header");
        initJsonHeader(commonHeader);
        return commonHeader;
    }


    /**
     * Overwrites the device, network, session, time and location fields of header. Fields it does
     * not assign, such as transCode, imei or reqSerialNO, keep their class defaults or whatever an
     * earlier caller stored.
     */
    public void initHeader(CommonHeader header, Context mContext) {
        String mspId = AppCache.getInstance().getSessionID();
        header.corporateVersion = "01";// 应用版本

        // Both session ID fields receive the same value from AppCache.
        header.mp_sId = mspId;
        header.mpsId = mspId;// 客户端sessionid

        header.appVersion = YnetAppUtils.getVersionName(mContext);// 应用版本
        header.netWorkType = YnetAppUtils.getNetworkType(mContext);// 网络类型

        header.deviceId = DeviceUtil.getUtdid(mContext);// 客户端设备号
        header.srcDeviceID = DeviceUtil.getUtdid(mContext);// 客户端设备号
        header.osVersion = DeviceUtil.getDeviceSystemVersion();// 设备系统版本号
        header.resolution = YnetAppUtils.getWeithAndHeight(mContext);// 分辨率
        header.mobileType = YnetAppUtils.getSystemModel();// 手机类型
        header.srcIP = YnetAppUtils.getIP(mContext);//客户端 IP 地址
        header.macValue = DeviceUtil.getMacAddress(mContext);// 客户端 MAC 地址
        header.clientMac = DeviceUtil.getMacAddress(mContext);//客户端 MAC 地址
        header.systemVersion = DeviceUtil.getDeviceSystemVersion(); // 设备系统版本
        header.deviceSystem = DeviceUtil.getDeviceSystemVersion();// 设备系统
        header.carrierName = YnetAppUtils.getOperator(mContext); // 电信运营商
        header.deviceName = YnetAppUtils.getSystemModel();// 设备名称
        header.deviceBrand = DeviceUtil.getDeviceBrand();//设备品牌
        header.deviceModel = DeviceUtil.getDeviceModel();//设备型号
        header.mainBoard = DeviceUtil.getDeviceBoard();//主板信息
        // The root check becomes a string flag: true gives "1", false gives "0".
        header.isCrack = DeviceUtil.isRoot() ? "1" : "0";//是否越狱
        // Date and time are formatted from a single clock read, so they always belong to the
        // same day.
        long now = System.currentTimeMillis();
        header.transDate = new SimpleDateFormat("yyyyMMdd").format(new Date(now));// 当前系统的日期 YYYYMMDD
        // With the clock at 14:05:09.123, transTime becomes "140509123"; transDate holds the
        // eight-digit year, month and day of the same instant.
        header.transTime = new SimpleDateFormat("HHmmssSSS").format(new Date(now));// 当前系统的时间 hhmmssSSS

        header.appName = YnetAppUtils.getAppName(mContext);// 应用名字

        header.timeZone = DeviceUtil.getTimeZone();
        header.language = DeviceUtil.getSystemLanguage();
        header.manufacturer = DeviceUtil.getDeviceBrand();
        header.mobileNetworkMode = YnetAppUtils.getNetworkType(mContext);

        // 手动选择的城市
        header.manualCity = AppCache.getInstance().getStorageData("cityName");
        // LocationInfo is stored in AppCache as JSON, keyed by the class's fully qualified name.
        String locationInfoJson = AppCache.getInstance().getStorageData(LocationInfo.class.getName());
        LocationInfo locationInfo = (LocationInfo) JSON.parseObject(locationInfoJson, LocationInfo.class);
        // Only a successfully parsed location overwrites the field. Otherwise locationInfo keeps
        // whatever an earlier call set, because the header object is reused.
        if (locationInfo != null) {
            header.locationInfo = locationInfo;
        }
    }


    /**
     * 填充APP最新的请求报文头
     *
     * @param header
     */
    public void initJsonHeader(JSONObject header) {
        // Context is the current top activity when there is one, otherwise the application
        // context used by getCommonHeader.
        Object topActivity = LauncherApplicationAgent.getInstance().getMicroApplicationContext().getTopActivity() != null
                ? LauncherApplicationAgent.getInstance().getMicroApplicationContext().getTopActivity().get() : null;
        // The holder returned by getTopActivity may be null or may hold null; either case falls
        // back to the application context.
        Context mContext = topActivity != null ? (Context) topActivity
                : LauncherApplicationAgent.getInstance().getApplicationContext();
        // deviceId and srcDeviceID carry the same UTDID.
        header.put("deviceId", DeviceUtil.getUtdid(mContext));// 客户端设备号

        header.put("srcDeviceID", DeviceUtil.getUtdid(mContext));// 客户端设备号

        // channelScene, bizChannel, channelSort, srcSystemID and systemID are fixed at "MB",
        // matching CommonHeader's defaults.
        header.put("channelScene", "MB");
        header.put("srcIP", YnetAppUtils.getIP(mContext));//客户端 IP 地址

        // The MAC keys are written only when a top activity is present. With none, this call
        // leaves them as an earlier call stored them, or absent if no earlier call wrote them.
        if (LauncherApplicationAgent.getInstance().getMicroApplicationContext().getTopActivity() != null &&
                LauncherApplicationAgent.getInstance().getMicroApplicationContext().getTopActivity().get() != null) {
            header.put("macValue", DeviceUtil.getMacAddress(mContext));// 客户端 MAC 地址
            header.put("clientMac", DeviceUtil.getMacAddress(mContext));//客户端 MAC 地址
        }

        header.put("bizChannel", "MB");
        header.put("channelSort", "MB");

        header.put("appVersion", YnetAppUtils.getVersionName(mContext));// 应用版本
        header.put("version", YnetAppUtils.getVersionName(mContext));// 应用版本
        // transCode, globalReqSerialNO, reqSerialNO, productCode and eventCode are reset to empty
        // strings on every call. Callers that need them must set them after the header is filled.
        header.put("transCode", "");
        header.put("appVersion", YnetAppUtils.getVersionName(mContext));
        header.put("globalReqSerialNO", "");
        header.put("reqSerialNO", "");

        header.put("srcSystemID", "MB");
        header.put("systemID", "MB");

        header.put("productCode", "");
        header.put("eventCode", "");
        // One clock read feeds both transDate and transTime, as in initHeader.
        long now = System.currentTimeMillis();
        header.put("transDate", new SimpleDateFormat("yyyyMMdd").format(new Date(now)));// 当前系统的日期 YYYYMMDD
        header.put("transTime", new SimpleDateFormat("HHmmssSSS").format(new Date(now)));// 当前系统的时间 hhmmssSSS

        header.put("resolution", YnetAppUtils.getWeithAndHeight(mContext));// 手机分辨率
        header.put("screenSize", YnetAppUtils.getWeithAndHeight(mContext));// 手机分辨率

        header.put("mobileType", YnetAppUtils.getSystemModel());// 手机型号

        header.put("netWorkType", YnetAppUtils.getNetworkType(mContext));// 网络类型
        header.put("networkType", YnetAppUtils.getNetworkType(mContext));// 网络类型

        header.put("platform", "Android");// 设备操作平台
        header.put("operationSystem", "Android");// 设备操作平台
        header.put("deviceName", YnetAppUtils.getSystemModel());// 设备名称
        header.put("deviceBrand", DeviceUtil.getDeviceBrand());//设备品牌
        header.put("deviceModel", DeviceUtil.getDeviceModel());//设备型号

        // userOS "A" and platform "Android" mirror CommonHeader's field defaults.
        header.put("userOS", "A");
        header.put("osVersion", DeviceUtil.getDeviceSystemVersion());// 设备系统版本号
        header.put("deviceSystem", DeviceUtil.getDeviceSystemVersion());// 设备系统
        header.put("systemVersion", DeviceUtil.getDeviceSystemVersion()); // 设备系统版本
        header.put("carrierName", YnetAppUtils.getOperator(mContext)); // 电信运营商
        header.put("isCrack", DeviceUtil.isRoot() ? "1" : "0");//是否越狱

        header.put("appName", YnetAppUtils.getAppName(mContext));// 应用名字

        header.put("timeZone", DeviceUtil.getTimeZone());
        header.put("language", DeviceUtil.getSystemLanguage());
        header.put("manufacturer", DeviceUtil.getDeviceBrand());
        header.put("mobileNetworkMode", YnetAppUtils.getNetworkType(mContext));

        // 手动选择的城市
        header.put("manualCity", AppCache.getInstance().getStorageData("cityName"));
        String locationInfoJson = AppCache.getInstance().getStorageData(LocationInfo.class.getName());
        LocationInfo locationInfo = (LocationInfo) JSON.parseObject(locationInfoJson, LocationInfo.class);
        if (locationInfo != null) {
            // Stores the parsed LocationInfo object under "locationInfo". A null parse leaves any
            // earlier value in the reused JSONObject.
            header.put("locationInfo", locationInfo);
        }
    }


    /**
     * Mode "1" returns yyyyMMdd; any other mode returns HHmmssSSS. A null mode throws
     * NullPointerException at equals.
     */
    private String getTimeNOW(String mode) {
        long time = System.currentTimeMillis();
        String formatted;
        if (mode.equals("1")) {// 返回yyyyMMdd
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
            Date date = new Date(time);
            formatted = formatter.format(date);
        } else { // 返回HHmmssSSS
            SimpleDateFormat formatter = new SimpleDateFormat("HHmmssSSS");
            Date date = new Date(time);
            formatted = formatter.format(date);
        }
        return formatted;
    }

    /**
     * Initialization-on-demand holder: INSTANCE is built when getSingleton first touches Holder.
     */
    private static class Holder {
        public static final CommonHeadManager INSTANCE = new CommonHeadManager();
    }
}
