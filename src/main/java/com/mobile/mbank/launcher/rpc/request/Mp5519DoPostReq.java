/*
 * Builds a request whose body is a new Mp5519Param, ready to fill right after construction.
 */
package com.mobile.mbank.launcher.rpc.request;

import com.mobile.mbank.common.api.model.request.BaseRequest;
import com.mobile.mbank.launcher.rpc.model.Mp5519Param;

public class Mp5519DoPostReq extends BaseRequest<Mp5519Param> {

    public Mp5519DoPostReq() {
        _requestBody = new Mp5519Param();
    }
}
