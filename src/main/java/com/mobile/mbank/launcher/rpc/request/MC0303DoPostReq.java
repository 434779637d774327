/*
 * Builds a request whose body is a new MC0303Param, ready to fill right after construction.
 */
package com.mobile.mbank.launcher.rpc.request;

import com.mobile.mbank.common.api.model.request.BaseRequest;
import com.mobile.mbank.launcher.rpc.model.MC0303Param;

public class MC0303DoPostReq extends BaseRequest<MC0303Param> {

    public MC0303DoPostReq() {
        _requestBody = new MC0303Param();
    }
}
