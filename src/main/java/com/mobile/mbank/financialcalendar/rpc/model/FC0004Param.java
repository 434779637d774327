/*
 * Request parameter for FC0004. The constructor creates an empty header and body, so callers can
 * assign fields right away.
 */
package com.mobile.mbank.financialcalendar.rpc.model;

import com.mobile.mbank.common.api.model.request.BaseParam;
import com.mobile.mbank.common.api.model.request.CommonHeader;

/**
 * 收益到账接口FC0004
 */

public class FC0004Param extends BaseParam<FC0004ReqBody> {
    public FC0004Param() {
        header = new CommonHeader();
        body = new FC0004ReqBody();
    }
}
