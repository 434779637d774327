/*
 * Builds a request whose body is a new Mp5012Param, ready to fill right after construction.
 */
package com.mobile.mbank.launcher.rpc.request;

import com.mobile.mbank.common.api.model.request.BaseRequest;
import com.mobile.mbank.launcher.rpc.model.Mp5012Param;

public class Mp5012DoPostReq extends BaseRequest<Mp5012Param> {

    public Mp5012DoPostReq() {
        _requestBody = new Mp5012Param();
    }
}
