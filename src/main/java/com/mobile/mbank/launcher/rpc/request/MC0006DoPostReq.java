/*
 * Constructor sets _requestBody to a new MC0006Param, so each request starts with its own
 * parameter object.
 */
package com.mobile.mbank.launcher.rpc.request;

import com.mobile.mbank.common.api.model.request.BaseRequest;
import com.mobile.mbank.launcher.rpc.model.MC0006Param;

public class MC0006DoPostReq extends BaseRequest<MC0006Param> {

    public MC0006DoPostReq() {
        _requestBody = new MC0006Param();
    }
}
