/*
 * Builds a request whose body is a new MP0005Param, ready to fill right after construction.
 */
package com.mobile.mbank.launcher.rpc.request;

import com.mobile.mbank.common.api.model.request.BaseRequest;
import com.mobile.mbank.launcher.rpc.model.MP0005Param;

public class MP0005DoPostReq extends BaseRequest<MP0005Param> {

    public MP0005DoPostReq() {
        _requestBody = new MP0005Param();
    }
}
