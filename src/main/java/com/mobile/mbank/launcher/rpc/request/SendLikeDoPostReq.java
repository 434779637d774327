/*
 * Builds the like request with a new SendLikeParam as its body.
 */
package com.mobile.mbank.launcher.rpc.request;

import com.mobile.mbank.common.api.model.request.BaseRequest;

public class SendLikeDoPostReq extends BaseRequest<SendLikeParam> {

    public SendLikeDoPostReq() {
        _requestBody = new SendLikeParam();
    }
}
