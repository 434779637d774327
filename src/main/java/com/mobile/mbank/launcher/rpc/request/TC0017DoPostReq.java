/*
 * Builds a request whose body is a new TC0017Param, ready to fill right after construction.
 */
package com.mobile.mbank.launcher.rpc.request;

import com.mobile.mbank.common.api.model.request.BaseRequest;
import com.mobile.mbank.launcher.rpc.model.TC0017Param;

public class TC0017DoPostReq extends BaseRequest<TC0017Param> {

    public TC0017DoPostReq() {
        _requestBody = new TC0017Param();
    }
}
