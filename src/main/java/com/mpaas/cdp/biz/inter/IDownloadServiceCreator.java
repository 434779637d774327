package com.mpaas.cdp.biz.inter;

import com.mpaas.cdp.api.IMCdpDownFileApi;
import com.mpaas.cdp.api.MCdpApi;

public final class IDownloadServiceCreator {
    private IDownloadServiceCreator() {
    }

    /**
     * The provider's download API, so a host-set implementation takes effect.
     */
    public static IMCdpDownFileApi create() {
        return MCdpApi.API.api().getDownloadFileApi();
    }
}
