/*
 * Forwards every download and cache call to an implementation created by reflection on first use.
 * It falls back to false, null or doing nothing when that class cannot be instantiated. Each
 * method goes through loadDelegate, which keeps the instance in a field after the first success.
 */
package com.mpaas.cdp.iml;

import com.mpaas.cdp.api.IMCdpDownFileApi;
import com.mpaas.cdp.api.MCdpApi;

public class DefaultDownloadFileApi implements IMCdpDownFileApi {
    public static final String TAG = DefaultDownloadFileApi.class.getSimpleName();

    /**
     * Stays null until a load succeeds, so a failed load is retried, and logged again, on every
     * later call.
     */
    private IMCdpDownFileApi delegate;

    /**
     * 此处隔离 delegate 类。重新实例化
     */
    private IMCdpDownFileApi loadDelegate() {
        if (delegate == null) {
            if (delegate == null) {
                try {
                    delegate = (IMCdpDownFileApi) Class.forName("com.mpaas.cdp.biz.inter.MultimediaDownloadService").newInstance();
                } catch (Throwable throwable) {
                    // The error is only logged and not rethrown, so callers get the fallback
                    // result.
                    MCdpApi.API.api().getCdpLogApi().e(TAG, "", throwable);
                }
            }
        }
        return delegate;
    }

    @Override
    public boolean isEnableAlipayMultimedia() {
        return loadDelegate() != null ? loadDelegate().isEnableAlipayMultimedia() : false;
    }

    @Override
    public String getImageLocalPathCache(String key) {
        return loadDelegate() != null ? loadDelegate().getImageLocalPathCache(key) : null;
    }

    @Override
    public void putImageLocalPathCache(String url, String path) {
        if (loadDelegate() != null) {
            loadDelegate().putImageLocalPathCache(url, path);
        }
    }

    @Override
    public String queryCacheFile(String remoteUrl) {
        return loadDelegate() != null ? loadDelegate().queryCacheFile(remoteUrl) : null;
    }

    @Override
    public String loadUrlBySync(String url, String bizCode, String type) {
        return loadDelegate() != null ? loadDelegate().loadUrlBySync(url, bizCode, type) : null;
    }
}
