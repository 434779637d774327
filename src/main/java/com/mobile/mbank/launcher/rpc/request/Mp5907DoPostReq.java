/*
 * Builds a request whose body is a new Mp5907Param, ready to fill right after construction.
 */
package com.mobile.mbank.launcher.rpc.request;

import com.mobile.mbank.common.api.model.request.BaseRequest;
import com.mobile.mbank.launcher.rpc.model.Mp5907Param;

public class Mp5907DoPostReq extends BaseRequest<Mp5907Param> {

    public Mp5907DoPostReq() {
        _requestBody = new Mp5907Param();
    }
}
