/*
 * Forwards zone refresh requests and their callback to the advertisement service, returning itself
 * so calls can be chained.
 */
package com.mpaas.cdp.biz.inter;

import com.mpaas.cdp.CdpAdvertisementService;
import com.mpaas.cdp.api.IMcdpBizApi;
import com.mpaas.cdp.api.MCdpApi;

public class McdpBizApi implements IMcdpBizApi {
    @Override
    public IMcdpBizApi refresh(CdpAdvertisementService.IRefreshZoneCallBack refreshZoneCallBack) {
        MCdpApi.API.api().getCdpAdvertisementService().refresh(refreshZoneCallBack);
        return this;
    }

}
