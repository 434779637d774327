/*
 * Constructor sets body to a new AddCommentReqBody, so body is non-null right after construction.
 */
package com.mobile.mbank.launcher.rpc.request;

import com.mobile.mbank.common.api.model.request.BaseParam;
import com.mobile.mbank.launcher.rpc.model.AddCommentReqBody;

public class AddCommentParam extends BaseParam<AddCommentReqBody> {

    public AddCommentParam() {
        body = new AddCommentReqBody();
    }
}
