/*
 * Plain holder for one menu entry, made of public mutable fields with no logic. Most flags, such
 * as iswhite and canSearch, are strings.
 */
package com.mobile.mbank.common.api.model;

public class AppMenuBean {
    public String GRIDFLAG;
    public String channel;
    public String channelId;
    public String channelName;
    public String currentMenuId;
    public String csVersion;
    public String customerType;
    public String iswhite;
    public String keyWords;
    public String pagePath;
    public String rowNum;
    /**
     * Unlike the string flags around them, these three are true booleans and read as false when
     * never set.
     */
    public boolean isAutoJump;
    public boolean isSmartMenu;
    public boolean isCallBack;
    public String isDefaultFlag;
    public String isNewFlag;
    public String tipMessage;
    public String canSearch;
    public String listStat;
    public String isMerchant;
    public String MenuName;
    public String IMC_ICON1;
    public String IMC_ICON2;
    public String IMC_ICON3;
    public String IMC_ICONDEF1;
    public String IMC_ICONDEF2;
    public String IMC_ICONDEF3;
    public String priorityLevel;
    public String beginTime2;
    public String endTime2;
    public String isi_parentId;
}
