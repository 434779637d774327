/*
 * Describes one menu entry: its identity, parent link, order, URL, icons at three densities,
 * version gates, flags and a validity window. Every field is a public string, including flags,
 * levels and dates, so each check is a string comparison, and an unset field is null.
 */
package com.mobile.mbank.launcher.rpc.model;

public class MenuInf {

    public String menuId;
    public String menuName;
    public String menuParentId;
    public String menuSerno;
    public String rightFlag;
    public String menuUrl;
    public String merchantMSG;
    public String menuLevel;
    public String merchantPWD;
    public String Icon;
    public String state;
    public String IconX2;
    public String IconX3;
    public String IOSVersion;
    public String androidVersion;
    public String newFlag;
    public String addFlag;
    public String loginFlag;
    public String desc;
    // frameFlag： 0：外接， null&其他：内开
    public String frameFlag;
    public String frameMSG;
    public String beginDate;
    public String endDate;
    public String canSeach;
    public String ismerchant;
    // jumpType：1 -》用h5+ 新页面的形式打开
    public String jumpType;
    public String delFlag;//功能开关=N，正常，
    public String isSendId;
    public String whiteFlag;//是否是白名单字段，Y或者N
    public String platType;//化妆品平台类型
}
