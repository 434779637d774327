/*
 * Request parameter for FC0007. Constructing it sets up a fresh header and body, so neither starts
 * out null.
 */
package com.mobile.mbank.financialcalendar.rpc.model;

import com.mobile.mbank.common.api.model.request.BaseParam;
import com.mobile.mbank.common.api.model.request.CommonHeader;

/**
 * 用户某月事件统计FC0007
 */

public class FC0007Param extends BaseParam<FC0007ReqBody> {
    public FC0007Param() {
        header = new CommonHeader();
        body = new FC0007ReqBody();
    }
}
