package com.mpaas.cdp.api;

import com.mpaas.cdp.iml.DefaultIMCdpApiProvider;

/**
 * Entry point to the CDP service APIs. The host may replace single APIs through the provider's
 * setters.
 */
public enum MCdpApi {
    API;

    private final IMCdpApiProvider provider = new DefaultIMCdpApiProvider();

    public IMCdpApiProvider api() {
        return provider;
    }
}
