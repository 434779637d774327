/*
 * Request wrapper for Ur0035 whose constructor fills the inherited _requestBody with a new
 * Ur0035Param, ready for callers to populate.
 */
package com.mobile.mbank.launcher.rpc.request;

import com.mobile.mbank.common.api.model.request.BaseRequest;
import com.mobile.mbank.launcher.rpc.model.Ur0035Param;

public class Ur0035DoPostReq extends BaseRequest<Ur0035Param> {

    public Ur0035DoPostReq() {
        _requestBody = new Ur0035Param();
    }
}
