/*
 * Constructor sets body to a new FollowReqBody; AddFollowDoPostReq creates one such param for each
 * request.
 */
package com.mobile.mbank.launcher.rpc.request;

import com.mobile.mbank.common.api.model.request.BaseParam;
import com.mobile.mbank.launcher.rpc.model.FollowReqBody;

public class FollowParam extends BaseParam<FollowReqBody> {

    public FollowParam() {
        body = new FollowReqBody();
    }
}
