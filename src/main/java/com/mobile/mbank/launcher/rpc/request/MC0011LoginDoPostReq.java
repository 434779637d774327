/*
 * Constructor sets _requestBody to a new MC0011LoginParam, a separate type from the MC0011Param
 * that MC0011DoPostReq uses.
 */
package com.mobile.mbank.launcher.rpc.request;

import com.mobile.mbank.common.api.model.request.BaseRequest;
import com.mobile.mbank.launcher.rpc.model.MC0011LoginParam;

public class MC0011LoginDoPostReq extends BaseRequest<MC0011LoginParam> {

    public MC0011LoginDoPostReq() {
        _requestBody = new MC0011LoginParam();
    }
}
