/*
 * Builds a request whose body is a new MC0305Param, ready to fill right after construction.
 */
package com.mobile.mbank.launcher.rpc.request;

import com.mobile.mbank.common.api.model.request.BaseRequest;
import com.mobile.mbank.launcher.rpc.model.MC0305Param;

public class MC0305DoPostReq extends BaseRequest<MC0305Param> {

    public MC0305DoPostReq() {
        _requestBody = new MC0305Param();
    }
}
