/*
 * Request wrapper for UA0001 whose constructor fills the inherited _requestBody with a new
 * UA0001Param, ready for callers to populate.
 */
package com.mobile.mbank.launcher.rpc.request;

import com.mobile.mbank.common.api.model.request.BaseRequest;
import com.mobile.mbank.launcher.rpc.model.UA0001Param;

public class UA0001DoPostReq extends BaseRequest<UA0001Param> {


    public UA0001DoPostReq() {
        _requestBody = new UA0001Param();
    }
}
