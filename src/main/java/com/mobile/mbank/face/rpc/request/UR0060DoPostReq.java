/*
 * Starts each UR0060 request with a new UR0060Param in the inherited request body.
 */
package com.mobile.mbank.face.rpc.request;

import com.mobile.mbank.common.api.model.request.BaseRequest;
import com.mobile.mbank.face.rpc.model.UR0060Param;

public class UR0060DoPostReq extends BaseRequest<UR0060Param> {

    public UR0060DoPostReq() {
        _requestBody = new UR0060Param();
    }
}
