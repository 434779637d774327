/*
 * Builds the MM0014 request with a fresh MM0014RequestBody assigned to the inherited body field.
 */
package com.mobile.mbank.launcher.rpc.model;

import com.mobile.mbank.common.api.model.request.BaseParam;

public class MM0014Param extends BaseParam<MM0014RequestBody> {
    public MM0014Param() {
        body = new MM0014RequestBody();
    }
}
