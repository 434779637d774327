/*
 * Builds a request whose body is a new Mp5726Param, ready to fill right after construction.
 */
package com.mobile.mbank.launcher.rpc.request;

import com.mobile.mbank.common.api.model.request.BaseRequest;
import com.mobile.mbank.launcher.rpc.model.Mp5726Param;

public class Mp5726DoPostReq extends BaseRequest<Mp5726Param> {

    public Mp5726DoPostReq() {
        _requestBody = new Mp5726Param();
    }
}
