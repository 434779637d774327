/*
 * Constructor sets _requestBody to a new MC0004Param, so each request starts with its own
 * parameter object.
 */
package com.mobile.mbank.launcher.rpc.request;

import com.mobile.mbank.common.api.model.request.BaseRequest;
import com.mobile.mbank.launcher.rpc.model.MC0004Param;

public class MC0004DoPostReq extends BaseRequest<MC0004Param> {

    public MC0004DoPostReq() {
        _requestBody = new MC0004Param();
    }
}
