/*
 * Creates the MP6036 parameter with a new CommonHeader and Mp6036ReqBody, so pactNo and channel
 * writes never hit null.
 */
package com.mobile.mbank.search.rpc.model;

import com.mobile.mbank.common.api.model.request.BaseParam;
import com.mobile.mbank.common.api.model.request.CommonHeader;

/**
 * MP6036请求头参数
 *
 */
public class Mp6036Param extends BaseParam<Mp6036ReqBody> {

    public Mp6036Param() {
        super();
        this.header = new CommonHeader();
        this.body = new Mp6036ReqBody();
    }

}
