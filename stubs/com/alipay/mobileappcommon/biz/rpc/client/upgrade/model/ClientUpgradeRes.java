package com.alipay.mobileappcommon.biz.rpc.client.upgrade.model;

/** Stand-in for the upgrade server's answer (served by the gateway stand-in). */
public class ClientUpgradeRes {
    public Integer resultStatus;
    public String memo;
    public String guideMemo;
    public String upgradeVersion;
    public String newestVersion;
    public String downloadURL;
}
