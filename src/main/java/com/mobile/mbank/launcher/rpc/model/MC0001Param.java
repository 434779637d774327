/*
 * Its constructor fills the inherited body with a new MC0001ReqBody.
 */
package com.mobile.mbank.launcher.rpc.model;

import com.mobile.mbank.common.api.model.request.BaseParam;

public class MC0001Param extends BaseParam<MC0001ReqBody> {

    public MC0001Param() {
        body = new MC0001ReqBody();
    }
}
