/*
 * Request parameter whose body starts as a new NewsNumberReqBody, created in the constructor.
 */
package com.mobile.mbank.launcher.rpc;

import com.mobile.mbank.common.api.model.request.BaseParam;
import com.mobile.mbank.launcher.rpc.model.NewsNumberReqBody;

public class NewsNumberParam extends BaseParam<NewsNumberReqBody> {
    public NewsNumberParam() {
        body = new NewsNumberReqBody();
    }

}
