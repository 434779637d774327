package com.mpaas.nebula.adapter.api;

/** Stand-in for a preset offline package: its file in assets, app id and version. */
public class MPNebulaOfflineInfo {
    public String offLineFileName;
    public String appId;
    public String version;

    public MPNebulaOfflineInfo(String offLineFileName, String appId, String version) {
        this.offLineFileName = offLineFileName;
        this.appId = appId;
        this.version = version;
    }
}
