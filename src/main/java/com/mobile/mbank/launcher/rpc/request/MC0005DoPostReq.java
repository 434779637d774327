/*
 * Constructor sets _requestBody to a new MC0005Param, so each request starts with its own
 * parameter object.
 */
package com.mobile.mbank.launcher.rpc.request;

import com.mobile.mbank.common.api.model.request.BaseRequest;
import com.mobile.mbank.launcher.rpc.model.MC0005Param;

public class MC0005DoPostReq extends BaseRequest<MC0005Param> {

    public MC0005DoPostReq() {
        _requestBody = new MC0005Param();
    }
}
