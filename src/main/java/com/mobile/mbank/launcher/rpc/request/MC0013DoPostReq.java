/*
 * Builds a request whose body is a new MC0013Param, ready to fill right after construction.
 */
package com.mobile.mbank.launcher.rpc.request;

import com.mobile.mbank.common.api.model.request.BaseRequest;
import com.mobile.mbank.launcher.rpc.model.MC0013Param;

public class MC0013DoPostReq extends BaseRequest<MC0013Param> {

    public MC0013DoPostReq() {
        _requestBody = new MC0013Param();
    }
}
