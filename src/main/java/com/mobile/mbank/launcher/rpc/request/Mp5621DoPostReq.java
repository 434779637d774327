/*
 * Builds a request whose body is a new Mp5621Param, ready to fill right after construction.
 */
package com.mobile.mbank.launcher.rpc.request;

import com.mobile.mbank.common.api.model.request.BaseRequest;
import com.mobile.mbank.launcher.rpc.model.Mp5621Param;

public class Mp5621DoPostReq extends BaseRequest<Mp5621Param> {

    public Mp5621DoPostReq() {
        _requestBody = new Mp5621Param();
    }
}
