/*
 * Parameter of the like request; its constructor puts in an empty SendLikeReqBody, so fields can
 * be set at once.
 */
package com.mobile.mbank.launcher.rpc.request;

import com.mobile.mbank.common.api.model.request.BaseParam;
import com.mobile.mbank.launcher.rpc.model.SendLikeReqBody;

public class SendLikeParam extends BaseParam<SendLikeReqBody> {

    public SendLikeParam() {
        body = new SendLikeReqBody();
    }
}
