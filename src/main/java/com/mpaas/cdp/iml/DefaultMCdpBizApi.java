/*
 * Passes refresh requests straight to a McdpBizApi created with each instance and returns its
 * result unchanged, with no reflection or null fallback.
 */
package com.mpaas.cdp.iml;

import com.mpaas.cdp.CdpAdvertisementService;
import com.mpaas.cdp.api.IMcdpBizApi;
import com.mpaas.cdp.biz.inter.McdpBizApi;

public class DefaultMCdpBizApi implements IMcdpBizApi {
    public static final String TAG = DefaultDownloadFileApi.class.getSimpleName();
    private IMcdpBizApi impl = new McdpBizApi();

    @Override
    public IMcdpBizApi refresh(CdpAdvertisementService.IRefreshZoneCallBack callBack) {
        return impl.refresh(callBack);
    }
}
