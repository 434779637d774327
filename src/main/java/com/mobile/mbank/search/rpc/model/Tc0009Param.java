/*
 * Creates the TC0009 parameter with a new CommonHeader and Tc0009ReqBody, so the header and paging
 * fields can be written immediately.
 */
package com.mobile.mbank.search.rpc.model;

import com.mobile.mbank.common.api.model.request.BaseParam;
import com.mobile.mbank.common.api.model.request.CommonHeader;

/**
 * TC0009请求头参数
 *
 */
public class Tc0009Param extends BaseParam<Tc0009ReqBody> {


    public Tc0009Param() {
        super();
        this.header = new CommonHeader();
        this.body = new Tc0009ReqBody();
    }

}
