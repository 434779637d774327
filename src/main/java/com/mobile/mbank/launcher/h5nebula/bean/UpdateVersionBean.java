/*
 * Carries the update dialog's three values, all as strings: the description, the force-update flag
 * and the latest version. The flag is a string, not a boolean, so callers compare its text.
 */
package com.mobile.mbank.launcher.h5nebula.bean;

/**
 * 版本更新弹窗参数：版本说明、是否强制更新、最新版本号
 */
public class UpdateVersionBean {
    private String versionDesc;
    private String isNeedUp;
    private String last_version;

    public String getVersionDesc() {
        return versionDesc;
    }

    public void setVersionDesc(String versionDesc) {
        this.versionDesc = versionDesc;
    }

    public String getIsNeedUp() {
        return isNeedUp;
    }

    public void setIsNeedUp(String isNeedUp) {
        this.isNeedUp = isNeedUp;
    }

    public String getLast_version() {
        return last_version;
    }

    public void setLast_version(String last_version) {
        this.last_version = last_version;
    }
}
