/*
 * Creates the MP5998 parameter with a new CommonHeader and Mp5998ReqBody, so keyword and range
 * fields can be written immediately.
 */
package com.mobile.mbank.search.rpc.model;

import com.mobile.mbank.common.api.model.request.BaseParam;
import com.mobile.mbank.common.api.model.request.CommonHeader;

/**
 * MP5998请求头参数
 *
 */
public class Mp5998Param extends BaseParam<Mp5998ReqBody> {

    public Mp5998Param() {
        super();
        this.header = new CommonHeader();
        this.body = new Mp5998ReqBody();
    }

}
