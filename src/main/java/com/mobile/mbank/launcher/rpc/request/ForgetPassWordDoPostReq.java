/*
 * Constructor sets _requestBody to a new ForgetPassWordParam, which in turn creates its
 * ForgetPassWordBody.
 */
package com.mobile.mbank.launcher.rpc.request;

import com.mobile.mbank.common.api.model.request.BaseRequest;

public class ForgetPassWordDoPostReq extends BaseRequest<ForgetPassWordParam> {

    public ForgetPassWordDoPostReq() {
        _requestBody = new ForgetPassWordParam();
    }
}
