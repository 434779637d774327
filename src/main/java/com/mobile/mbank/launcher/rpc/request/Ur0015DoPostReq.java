/*
 * Request wrapper for Ur0015 whose constructor fills the inherited _requestBody with a new
 * Ur0015Param, ready for callers to populate.
 */
package com.mobile.mbank.launcher.rpc.request;

import com.mobile.mbank.common.api.model.request.BaseRequest;
import com.mobile.mbank.launcher.rpc.model.Ur0015Param;

public class Ur0015DoPostReq extends BaseRequest<Ur0015Param> {

    public Ur0015DoPostReq() {
        _requestBody = new Ur0015Param();
    }
}
