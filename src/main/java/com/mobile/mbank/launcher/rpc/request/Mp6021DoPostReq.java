/*
 * Builds a request whose body is a new Mp6021Param, ready to fill right after construction.
 */
package com.mobile.mbank.launcher.rpc.request;

import com.mobile.mbank.common.api.model.request.BaseRequest;
import com.mobile.mbank.launcher.rpc.model.Mp6021Param;

public class Mp6021DoPostReq extends BaseRequest<Mp6021Param> {

    public Mp6021DoPostReq() {
        _requestBody = new Mp6021Param();
    }
}
