/*
 * Request wrapper for Ur0034 whose constructor fills the inherited _requestBody with a new
 * Ur0034Param, ready for callers to populate.
 */
package com.mobile.mbank.launcher.rpc.request;

import com.mobile.mbank.common.api.model.request.BaseRequest;
import com.mobile.mbank.launcher.rpc.model.Ur0034Param;

public class Ur0034DoPostReq extends BaseRequest<Ur0034Param> {

    public Ur0034DoPostReq() {
        _requestBody = new Ur0034Param();
    }
}
