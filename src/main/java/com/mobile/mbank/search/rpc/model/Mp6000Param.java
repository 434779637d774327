/*
 * Creates the MP6000 parameter with a new CommonHeader and Mp6000ReqBody, so neither header nor
 * body is null after construction.
 */
package com.mobile.mbank.search.rpc.model;

import com.mobile.mbank.common.api.model.request.BaseParam;
import com.mobile.mbank.common.api.model.request.CommonHeader;

/**
 * MP6000请求头参数
 *
 */
public class Mp6000Param extends BaseParam<Mp6000ReqBody> {

    public Mp6000Param() {
        super();
        this.header = new CommonHeader();
        this.body = new Mp6000ReqBody();
    }

}
