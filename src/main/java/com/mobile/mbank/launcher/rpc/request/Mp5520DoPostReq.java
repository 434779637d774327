/*
 * Builds a request whose body is a new Mp5520Param, ready to fill right after construction.
 */
package com.mobile.mbank.launcher.rpc.request;

import com.mobile.mbank.common.api.model.request.BaseRequest;
import com.mobile.mbank.launcher.rpc.model.Mp5520Param;

public class Mp5520DoPostReq extends BaseRequest<Mp5520Param> {

    public Mp5520DoPostReq() {
        _requestBody = new Mp5520Param();
    }
}
