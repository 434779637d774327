package com.mpaas.cdp.api;

public interface IMCdpDownFileApi {
    boolean isEnableAlipayMultimedia();

    String getImageLocalPathCache(String key);

    void putImageLocalPathCache(String url, String path);

    String queryCacheFile(String remoteUrl);

    /**
     * Downloads synchronously and returns the local path, or null/empty on failure.
     */
    String loadUrlBySync(String url, String bizCode, String md5);
}
