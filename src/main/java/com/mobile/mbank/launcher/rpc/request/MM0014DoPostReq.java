/*
 * Builds a request whose body is a new MM0014Param, ready to fill right after construction.
 */
package com.mobile.mbank.launcher.rpc.request;

import com.mobile.mbank.common.api.model.request.BaseRequest;
import com.mobile.mbank.launcher.rpc.model.MM0014Param;

public class MM0014DoPostReq extends BaseRequest<MM0014Param> {

    public MM0014DoPostReq() {
        _requestBody = new MM0014Param();
    }
}
