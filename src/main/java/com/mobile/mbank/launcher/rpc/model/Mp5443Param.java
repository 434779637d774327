/*
 * Builds the Mp5443 request with a fresh Mp5443RequestBody assigned to the inherited body field.
 */
package com.mobile.mbank.launcher.rpc.model;

import com.mobile.mbank.common.api.model.request.BaseParam;

public class Mp5443Param extends BaseParam<Mp5443RequestBody> {
    public Mp5443Param() {
        body = new Mp5443RequestBody();
    }
}
