/*
 * Constructor sets _requestBody to a new ApplicationMenusParam from the model package, so each
 * request owns its own parameter object.
 */
package com.mobile.mbank.launcher.rpc.request;

import com.mobile.mbank.common.api.model.request.BaseRequest;
import com.mobile.mbank.launcher.rpc.model.ApplicationMenusParam;

public class ApplicationMenusDoPostReq extends BaseRequest<ApplicationMenusParam> {

    public ApplicationMenusDoPostReq() {
        _requestBody = new ApplicationMenusParam();
    }
}
