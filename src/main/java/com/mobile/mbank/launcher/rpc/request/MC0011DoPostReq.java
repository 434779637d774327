/*
 * Constructor sets _requestBody to a new MC0011Param, so each request starts with its own
 * parameter object.
 */
package com.mobile.mbank.launcher.rpc.request;

import com.mobile.mbank.common.api.model.request.BaseRequest;
import com.mobile.mbank.launcher.rpc.model.MC0011Param;

public class MC0011DoPostReq extends BaseRequest<MC0011Param> {

    public MC0011DoPostReq() {
        _requestBody = new MC0011Param();
    }
}
