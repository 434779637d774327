package com.mpaas.cdp.api;

import java.util.Map;

public interface IMCdpExportApi {
    /**
     * Extra values sent with every space query.
     */
    Map<String, ?> getExtras();
}
