/*
 * Constructor sets body to a new ForumeThreadReqBody; ForumThreadListDoPostReq creates one of
 * these params for each request.
 */
package com.mobile.mbank.launcher.rpc.request;

import com.mobile.mbank.common.api.model.request.BaseParam;
import com.mobile.mbank.launcher.rpc.model.ForumeThreadReqBody;

public class ForumThreadParam extends BaseParam<ForumeThreadReqBody> {

    public ForumThreadParam() {
        body = new ForumeThreadReqBody();
    }
}
