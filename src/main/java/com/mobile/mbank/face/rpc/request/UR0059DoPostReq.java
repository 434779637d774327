/*
 * Starts each UR0059 request with a new UR0059Param in the inherited request body.
 */
package com.mobile.mbank.face.rpc.request;

import com.mobile.mbank.common.api.model.request.BaseRequest;
import com.mobile.mbank.face.rpc.model.UR0059Param;

public class UR0059DoPostReq extends BaseRequest<UR0059Param> {

    public UR0059DoPostReq() {
        _requestBody = new UR0059Param();
    }
}
