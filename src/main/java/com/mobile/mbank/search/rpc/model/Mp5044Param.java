/*
 * Creates the MP5044 parameter with a new CommonHeader and Mp5044ReqBody, so neither header nor
 * body is null after construction.
 */
package com.mobile.mbank.search.rpc.model;

import com.mobile.mbank.common.api.model.request.BaseParam;
import com.mobile.mbank.common.api.model.request.CommonHeader;

/**
 * MP5044请求头参数
 *
 */
public class Mp5044Param extends BaseParam<Mp5044ReqBody> {

    public Mp5044Param() {
        super();
        this.header = new CommonHeader();
        this.body = new Mp5044ReqBody();
    }

}
