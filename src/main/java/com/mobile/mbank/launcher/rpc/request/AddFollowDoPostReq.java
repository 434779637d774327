/*
 * Constructor sets _requestBody to a new FollowParam, which in turn builds its FollowReqBody.
 */
package com.mobile.mbank.launcher.rpc.request;

import com.mobile.mbank.common.api.model.request.BaseRequest;

public class AddFollowDoPostReq extends BaseRequest<FollowParam> {

    public AddFollowDoPostReq() {
        _requestBody = new FollowParam();
    }
}
