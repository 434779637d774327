/*
 * Builds a request whose body is a new MC0302Param, ready to fill right after construction.
 */
package com.mobile.mbank.launcher.rpc.request;

import com.mobile.mbank.common.api.model.request.BaseRequest;
import com.mobile.mbank.launcher.rpc.model.MC0302Param;

public class MC0302DoPostReq extends BaseRequest<MC0302Param> {

    public MC0302DoPostReq() {
        _requestBody = new MC0302Param();
    }
}
