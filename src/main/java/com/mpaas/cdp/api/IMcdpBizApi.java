/*
 * Business API whose refresh takes a zone callback and returns an IMcdpBizApi, allowing chained
 * calls.
 */
package com.mpaas.cdp.api;

import com.mpaas.cdp.CdpAdvertisementService;

public interface IMcdpBizApi {
    IMcdpBizApi refresh(CdpAdvertisementService.IRefreshZoneCallBack callBack);
}
