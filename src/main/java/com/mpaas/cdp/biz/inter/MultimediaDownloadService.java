/*
 * Always reports multimedia support as enabled. Every cache lookup, cache store and synchronous
 * download is handed to the static DownloadFileUtils helpers.
 */
package com.mpaas.cdp.biz.inter;

import com.mpaas.mobile.beehive.lottie.util.DownloadFileUtils;

public class MultimediaDownloadService implements IDownloadService {
    @Override
    public boolean isEnableAlipayMultimedia() {
        return true;
    }

    @Override
    public String getImageLocalPathCache(String key) {
        return DownloadFileUtils.getImageLocalPathCache(key);
    }

    @Override
    public void putImageLocalPathCache(String url, String path) {
        DownloadFileUtils.putImageLocalPathCache(url, path);
    }

    @Override
    public String queryCacheFile(String url) {
        return DownloadFileUtils.queryCacheFile(url);
    }

    @Override
    public String loadUrlBySync(String url, String bizType, String md5) {
        // Passes the expected md5 along with the url and bizType, and returns the synchronous
        // load's string result unchanged.
        return DownloadFileUtils.loadMeidaSyncAsString(url, bizType, md5);
    }
}
