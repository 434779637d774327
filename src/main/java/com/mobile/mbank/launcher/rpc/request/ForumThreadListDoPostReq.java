/*
 * Constructor sets _requestBody to a new ForumThreadParam, which builds its ForumeThreadReqBody in
 * turn.
 */
package com.mobile.mbank.launcher.rpc.request;

import com.mobile.mbank.common.api.model.request.BaseRequest;

public class ForumThreadListDoPostReq extends BaseRequest<ForumThreadParam> {

    public ForumThreadListDoPostReq() {
        _requestBody = new ForumThreadParam();
    }
}
