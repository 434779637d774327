/*
 * Builds the task list request with a new MyTaskParam as its body.
 */
package com.mobile.mbank.launcher.rpc.request;

import com.mobile.mbank.common.api.model.request.BaseRequest;

public class MyTaskDoPostReq extends BaseRequest<MyTaskParam> {

    public MyTaskDoPostReq() {
        _requestBody = new MyTaskParam();
    }
}
