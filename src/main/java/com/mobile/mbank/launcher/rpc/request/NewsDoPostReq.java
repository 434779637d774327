/*
 * Builds a request whose body is a new NewsParam, ready to fill right after construction.
 */
package com.mobile.mbank.launcher.rpc.request;

import com.mobile.mbank.common.api.model.request.BaseRequest;
import com.mobile.mbank.launcher.rpc.model.NewsParam;

public class NewsDoPostReq extends BaseRequest<NewsParam> {

    public NewsDoPostReq() {
        _requestBody = new NewsParam();
    }
}
