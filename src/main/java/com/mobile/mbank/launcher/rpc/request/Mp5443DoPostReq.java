/*
 * Builds a request whose body is a new Mp5443Param, ready to fill right after construction.
 */
package com.mobile.mbank.launcher.rpc.request;

import com.mobile.mbank.common.api.model.request.BaseRequest;
import com.mobile.mbank.launcher.rpc.model.Mp5443Param;

public class Mp5443DoPostReq extends BaseRequest<Mp5443Param> {

    public Mp5443DoPostReq() {
        _requestBody = new Mp5443Param();
    }
}
