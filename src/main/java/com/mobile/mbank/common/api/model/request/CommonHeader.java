/*
 * Carries the common request header as public fields. Channel and platform fields start with fixed
 * defaults, and CommonHeadManager.initHeader fills the device, network, session, time and location
 * values. Several fields hold the same value under different names, so either key is present.
 * toString prints a subset of the fields for logging.
 */
package com.mobile.mbank.common.api.model.request;

import com.mobile.mbank.common.api.model.LocationInfo;

/**
 * 请求的公共模块头
 */
public class CommonHeader implements Cloneable {
    public String systemID = "MB";//应用系统标识;MB
    public String srcSystemID = "MB";//源应用系统标识;MB
    public String userOS = "A";//操作系统
    public String type = "J";//客户端系统类型:JSON:J
    /**
     * initHeader writes the same session ID here and into mp_sId.
     */
    public String mpsId;//客户端 sessionid
    public String mp_sId;//客户端 sessionid
    /**
     * After initHeader, this holds the same network type as mobileNetworkMode.
     */
    public String netWorkType;//网络类型
    /**
     * initHeader does not assign channelIP, version, imei, transCode, versionNo, globalReqSerialNO
     * or reqSerialNO, so they stay null unless a caller sets them.
     */
    public String channelIP;
    public String version;
    public String appVersion;// 应用版本
    public String deviceName;// 设备名称
    public String appName;// 应用名字
    public String resolution;// 分辨率
    public String platform = "Android";// 操作平台;android
    public String srcIP;//客户端 IP 地址
    public String imei;// 硬件特征信息(手机串号)
    /**
     * initHeader writes the same MAC value here and into clientMac.
     */
    public String macValue;// 客户端 MAC 地址
    public String transCode;// 交易代码
    /**
     * osVersion, deviceSystem and systemVersion all receive DeviceUtil.getDeviceSystemVersion().
     */
    public String osVersion;//设备系统版本号
    public String deviceSystem;//设备系统
    public String systemVersion;//设备系统版本
    public String versionNo;
    public String operationSystem = "Android";//Android
    public String channelSort = "MB";//渠道;MB 手机银行
    public String isCrack;//是否越狱:0：否，1：是
    public String bizChannel = "MB";//业务渠道	MB
    public String clientMac;//客户端 MAC 地址
    public String mainBoard;//设备主板信息
    public String deviceBrand;//设备品牌
    public String deviceModel;//设备型号
    public String carrierName;//设备运营商名称
    /**
     * transDate and transTime are formatted from one clock read, so they describe the same
     * instant.
     */
    public String transDate;//当前系统的日期	YYYYMMDD
    public String transTime;//当前系统的时间	hhmmssSSS
    public String globalReqSerialNO;//全局请求流水号
    public String mobileType;//手机型号
    public String reqSerialNO;//小流水号
    public String deviceId;//客户端设备号
    public String channelScene= "MB";//场景渠道号;MB 手机银行
    public String floorVersion = "1";//流程版本号，默认1
    /**
     * initHeader sets this to "01", separately from appVersion, which comes from the installed
     * version name.
     */
    public String corporateVersion;  // 应用版本
    public String srcDeviceID;  // 客户端设备号

    /**
     * timeZone, language, manufacturer and mobileNetworkMode are filled by initHeader but are not
     * printed by toString.
     */
    public String timeZone;
    public String language;
    public String manufacturer;
    public String mobileNetworkMode;

    /**
     * Replaced only when the stored location JSON parses to an object.
     */
    public LocationInfo locationInfo; // 当前位置信息
    public String manualCity; // 手动选择的城市名称

    /**
     * Prints a fixed subset of fields. mpsId, appName, corporateVersion and manualCity are not
     * printed, and a new field appears only if it is added here.
     */
    @Override
    public String toString() {
        return "---------->CommonHeader{" +
                "appVersion='" + appVersion + '\'' +
                ", srcIP='" + srcIP + '\'' +
                ", systemID='" + systemID + '\'' +
                ", srcSystemID='" + srcSystemID + '\'' +
                ", userOS='" + userOS + '\'' +
                ", mp_sId='" + mp_sId + '\'' +
                ", netWorkType='" + netWorkType + '\'' +
                ", channelIP='" + channelIP + '\'' +
                ", type='" + type + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", resolution='" + resolution + '\'' +
                ", platform='" + platform + '\'' +
                ", imei='" + imei + '\'' +
                ", osVersion='" + osVersion + '\'' +
                ", deviceSystem='" + deviceSystem + '\'' +
                ", systemVersion='" + systemVersion + '\'' +
                ", operationSystem='" + operationSystem + '\'' +
                ", isCrack='" + isCrack + '\'' +
                ", macValue='" + macValue + '\'' +
                ", clientMac='" + clientMac + '\'' +
                ", mainBoard='" + mainBoard + '\'' +
                ", deviceBrand='" + deviceBrand + '\'' +
                ", deviceModel='" + deviceModel + '\'' +
                ", carrierName='" + carrierName + '\'' +
                ", globalReqSerialNO='" + globalReqSerialNO + '\'' +
                ", transDate='" + transDate + '\'' +
                ", versionNo='" + versionNo + '\'' +
                ", channelSort='" + channelSort + '\'' +
                ", transCode='" + transCode + '\'' +
                ", bizChannel='" + bizChannel + '\'' +
                ", transTime='" + transTime + '\'' +
                ", mobileType='" + mobileType + '\'' +
                ", reqSerialNO='" + reqSerialNO + '\'' +
                ", srcDeviceID='" + srcDeviceID + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", version='" + version + '\'' +
                ", channelScene='" + channelScene + '\'' +
                ", floorVersion='" + floorVersion + '\'' +
                ", locationInfo=" + locationInfo +
                '}';
    }
}
