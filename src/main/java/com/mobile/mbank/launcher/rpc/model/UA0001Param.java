/*
 * Start page request; the constructor gives the inherited body an empty UA0001ReqBody whose
 * srcChannel starts null.
 */
package com.mobile.mbank.launcher.rpc.model;

import com.mobile.mbank.common.api.model.request.BaseParam;

/**
 * 获取起始页面
 */

public class UA0001Param extends BaseParam<UA0001ReqBody> {

    public UA0001Param() {
        body = new UA0001ReqBody();
    }
}
