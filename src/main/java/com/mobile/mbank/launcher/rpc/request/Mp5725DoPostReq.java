/*
 * Builds a request whose body is a new Mp5725Param, ready to fill right after construction.
 */
package com.mobile.mbank.launcher.rpc.request;

import com.mobile.mbank.common.api.model.request.BaseRequest;
import com.mobile.mbank.launcher.rpc.model.Mp5725Param;

public class Mp5725DoPostReq extends BaseRequest<Mp5725Param> {

    public Mp5725DoPostReq() {
        _requestBody = new Mp5725Param();
    }
}
