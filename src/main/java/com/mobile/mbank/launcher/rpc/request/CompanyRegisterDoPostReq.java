/*
 * Constructor sets _requestBody to a new CommpanyRegisterParam, which itself creates the
 * CommpanyRegisterReqBody.
 */
package com.mobile.mbank.launcher.rpc.request;

import com.mobile.mbank.common.api.model.request.BaseRequest;

public class CompanyRegisterDoPostReq extends BaseRequest<CommpanyRegisterParam> {

    public CompanyRegisterDoPostReq() {
        _requestBody = new CommpanyRegisterParam();
    }
}
