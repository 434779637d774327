/*
 * Request wrapper whose body starts as a new VertiftCodeParam, which itself already holds a
 * VertifyCodeReqBody.
 */
package com.mobile.mbank.launcher.rpc.request;

import com.mobile.mbank.common.api.model.request.BaseRequest;

/**
 * 校验验证码
 */

public class VertifyCodeDoPostReq extends BaseRequest<VertiftCodeParam>{

    public VertifyCodeDoPostReq() {
        _requestBody = new VertiftCodeParam();
    }
}
