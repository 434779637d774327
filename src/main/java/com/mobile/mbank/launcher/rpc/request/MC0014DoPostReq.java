/*
 * Builds a request whose body is a new MC0014Param, ready to fill right after construction.
 */
package com.mobile.mbank.launcher.rpc.request;

import com.mobile.mbank.common.api.model.request.BaseRequest;
import com.mobile.mbank.launcher.rpc.model.MC0014Param;

public class MC0014DoPostReq extends BaseRequest<MC0014Param> {

    public MC0014DoPostReq() {
        _requestBody = new MC0014Param();
    }
}
