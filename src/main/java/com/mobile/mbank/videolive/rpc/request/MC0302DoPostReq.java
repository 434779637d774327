/*
 * Request wrapper whose constructor installs a new MC0302Param, so the request body exists before
 * any caller fills it.
 */
package com.mobile.mbank.videolive.rpc.request;

import com.mobile.mbank.common.api.model.request.BaseRequest;
import com.mobile.mbank.videolive.rpc.model.MC0302Param;

/**
 * 直播专用
 */
public class MC0302DoPostReq extends BaseRequest<MC0302Param> {
    public MC0302DoPostReq() {
        _requestBody = new MC0302Param();
    }
}
