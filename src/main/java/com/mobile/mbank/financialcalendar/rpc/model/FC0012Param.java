/*
 * Request parameter for FC0012. The constructor gives it a new header and body, so fields can be
 * set at once.
 */
package com.mobile.mbank.financialcalendar.rpc.model;

import com.mobile.mbank.common.api.model.request.BaseParam;
import com.mobile.mbank.common.api.model.request.CommonHeader;

/**
 * 首页更新红点的接口FC0012
 */

public class FC0012Param extends BaseParam<FC0012ReqBody> {
    public FC0012Param() {
        header = new CommonHeader();
        body = new FC0012ReqBody();
    }
}
