/*
 * Request wrapper whose constructor installs a new MC0306Param, so the request body exists before
 * any caller fills it.
 */
package com.mobile.mbank.videolive.rpc.request;

import com.mobile.mbank.common.api.model.request.BaseRequest;
import com.mobile.mbank.videolive.rpc.model.MC0306Param;

/**
 * 直播专用
 */
public class MC0306DoPostReq extends BaseRequest<MC0306Param> {
    public MC0306DoPostReq() {
        _requestBody = new MC0306Param();
    }
}
