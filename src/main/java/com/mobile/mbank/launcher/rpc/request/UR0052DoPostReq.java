/*
 * Request wrapper for UR0052 whose constructor fills the inherited _requestBody with a new
 * UR0052Param, ready for callers to populate.
 */
package com.mobile.mbank.launcher.rpc.request;

import com.mobile.mbank.common.api.model.request.BaseRequest;
import com.mobile.mbank.launcher.rpc.model.UR0052Param;

public class UR0052DoPostReq extends BaseRequest<UR0052Param> {
    public UR0052DoPostReq() {
        _requestBody = new UR0052Param();
    }
}
