/*
 * Request for the public notice call; the constructor gives the inherited _requestBody an empty
 * untyped BaseParam, so there is no typed request body to fill.
 */
package com.mobile.mbank.launcher.rpc.model;

import com.mobile.mbank.common.api.model.request.BaseParam;
import com.mobile.mbank.common.api.model.request.BaseRequest;

/** 公共公告 **/
public class ShowNoticeDoPostReq extends BaseRequest<BaseParam<Object>> {

    public ShowNoticeDoPostReq() {
        this._requestBody = new BaseParam<Object>();
    }
}
