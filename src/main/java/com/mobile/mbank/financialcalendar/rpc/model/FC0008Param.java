/*
 * Request parameter for FC0008, with its header and body created in the constructor so both can be
 * filled directly.
 */
package com.mobile.mbank.financialcalendar.rpc.model;

import com.mobile.mbank.common.api.model.request.BaseParam;
import com.mobile.mbank.common.api.model.request.CommonHeader;

/**
 * 宿主传多月数据给理财万年历FC0008
 */

public class FC0008Param extends BaseParam<FC0008ReqBody> {
    public FC0008Param() {
        header = new CommonHeader();
        body = new FC0008ReqBody();
    }
}
