package com.mpaas.cdp.iml;

import com.mpaas.cdp.CdpAdvertisementService;
import com.mpaas.cdp.api.IMCdpEnvApi;
import com.mpaas.cdp.api.MCdpApi;

/**
 * The user is the one the host set on the advertisement service.
 */
public class DefaultMcdpEnvApi implements IMCdpEnvApi {
    @Override
    public String userId() {
        CdpAdvertisementService service = MCdpApi.API.api().getCdpAdvertisementService();
        return service == null ? null : service.getUserId();
    }
}
