/*
 * Request parameter for FC0006, created with an empty header and body ready for getFC0006Request
 * to fill in.
 */
package com.mobile.mbank.financialcalendar.rpc.model;

import com.mobile.mbank.common.api.model.request.BaseParam;
import com.mobile.mbank.common.api.model.request.CommonHeader;

/**
 * 修改通知完成状态FC0006
 */

public class FC0006Param extends BaseParam<FC0006ReqBody> {
    public FC0006Param() {
        header = new CommonHeader();
        body = new FC0006ReqBody();
    }
}
