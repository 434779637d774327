/*
 * Constructor sets _requestBody to a new MC0001Param, so each request starts with its own
 * parameter object.
 */
package com.mobile.mbank.launcher.rpc.request;

import com.mobile.mbank.common.api.model.request.BaseRequest;
import com.mobile.mbank.launcher.rpc.model.MC0001Param;

public class MC0001DoPostReq extends BaseRequest<MC0001Param> {

    public MC0001DoPostReq() {
        _requestBody = new MC0001Param();
    }
}
