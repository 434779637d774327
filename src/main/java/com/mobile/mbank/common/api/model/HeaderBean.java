/*
 * Message header holding request-side, response-side and client-environment fields in one flat
 * class. Every field is a string, so any field a message lacks stays null.
 */
package com.mobile.mbank.common.api.model;

public class HeaderBean {
    public String deviceId;
    public String srcSystemID;
    public String systemID;
    public String platform;
    public String transDate; //请求时间
    public String transTime;
    public String transCode;

//*************  ↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑  以上是Header Request 字段  ↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑  *************

    public String errorCode;
    public String errorMsg;
    public String macValue;
    public String bizChannel;
    public String appVersion;
    public String floorVersion;
    public String type;//UrlList类型（1、占位url；2、动态url；3、静态url ）
    public String locationInfo;//定位信息
//*************  ↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑  以上是Header Response 字段  ↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑  *************

    public String netWorkType;
    public String mobileType;
    public String osVersion;
    public String userOS;
    public String srcIP;

    public String resolution;
    public String channelSort;
    public String channelScene;
    public String mp_sId;
}
