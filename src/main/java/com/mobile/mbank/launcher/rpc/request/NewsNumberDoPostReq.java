/*
 * Builds a request whose body is a new NewsNumberParam, taken from the rpc package rather than
 * rpc.model.
 */
package com.mobile.mbank.launcher.rpc.request;

import com.mobile.mbank.common.api.model.request.BaseRequest;
import com.mobile.mbank.launcher.rpc.NewsNumberParam;

public class NewsNumberDoPostReq extends BaseRequest<NewsNumberParam> {

    public NewsNumberDoPostReq() {
        _requestBody = new NewsNumberParam();
    }
}
