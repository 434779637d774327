/*
 * Request wrapper whose constructor installs a new MC0304Param, so the request body exists before
 * any caller fills it.
 */
package com.mobile.mbank.videolive.rpc.request;

import com.mobile.mbank.common.api.model.request.BaseRequest;
import com.mobile.mbank.videolive.rpc.model.MC0304Param;

/**
 * 直播专用
 */
public class MC0304DoPostReq extends BaseRequest<MC0304Param> {
    public MC0304DoPostReq() {
        _requestBody = new MC0304Param();
    }
}
