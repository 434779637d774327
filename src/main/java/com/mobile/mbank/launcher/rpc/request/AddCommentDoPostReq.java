/*
 * Constructor gives each new request its own fresh AddCommentParam as _requestBody.
 */
package com.mobile.mbank.launcher.rpc.request;

import com.mobile.mbank.common.api.model.request.BaseRequest;

public class AddCommentDoPostReq extends BaseRequest<AddCommentParam> {

    public AddCommentDoPostReq() {
        _requestBody = new AddCommentParam();
    }
}
