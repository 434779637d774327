/*
 * Builds a request whose body is a new Mp5042Param, ready to fill right after construction.
 */
package com.mobile.mbank.launcher.rpc.request;

import com.mobile.mbank.common.api.model.request.BaseRequest;
import com.mobile.mbank.launcher.rpc.model.Mp5042Param;

public class Mp5042DoPostReq extends BaseRequest<Mp5042Param> {

    public Mp5042DoPostReq() {
        _requestBody = new Mp5042Param();
    }
}
