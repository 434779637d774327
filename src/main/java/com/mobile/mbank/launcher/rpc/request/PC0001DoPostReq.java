/*
 * Builds a request whose body is a new PC0001Param, ready to fill right after construction.
 */
package com.mobile.mbank.launcher.rpc.request;

import com.mobile.mbank.common.api.model.request.BaseRequest;
import com.mobile.mbank.launcher.rpc.model.PC0001Param;

public class PC0001DoPostReq extends BaseRequest<PC0001Param> {

    public PC0001DoPostReq() {
        _requestBody = new PC0001Param();
    }
}
