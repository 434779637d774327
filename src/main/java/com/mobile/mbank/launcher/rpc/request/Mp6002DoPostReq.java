/*
 * Builds a request whose body is a new Mp6002Param, ready to fill right after construction.
 */
package com.mobile.mbank.launcher.rpc.request;

import com.mobile.mbank.common.api.model.request.BaseRequest;
import com.mobile.mbank.launcher.rpc.model.Mp6002Param;

public class Mp6002DoPostReq extends BaseRequest<Mp6002Param> {

    public Mp6002DoPostReq() {
        _requestBody = new Mp6002Param();
    }
}
