/*
 * Constructor sets _requestBody to a new MC0011VercodeLoginParam, a third parameter type alongside
 * those of MC0011DoPostReq and MC0011LoginDoPostReq.
 */
package com.mobile.mbank.launcher.rpc.request;

import com.mobile.mbank.common.api.model.request.BaseRequest;
import com.mobile.mbank.launcher.rpc.model.MC0011VercodeLoginParam;

public class MC0011VercodeLoginDoPostReq extends BaseRequest<MC0011VercodeLoginParam> {

    public MC0011VercodeLoginDoPostReq() {
        _requestBody = new MC0011VercodeLoginParam();
    }
}
