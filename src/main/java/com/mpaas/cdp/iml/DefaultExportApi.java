package com.mpaas.cdp.iml;

import com.mpaas.cdp.api.IMCdpExportApi;

import java.util.Collections;
import java.util.Map;

/**
 * No extra query values unless the host sets its own export API.
 */
public class DefaultExportApi implements IMCdpExportApi {
    @Override
    public Map<String, ?> getExtras() {
        return Collections.emptyMap();
    }
}
