/*
 * Its constructor fills the inherited body with a new MC0303ReqBody.
 */
package com.mobile.mbank.launcher.rpc.model;

import com.mobile.mbank.common.api.model.request.BaseParam;

public class MC0303Param extends BaseParam<MC0303ReqBody> {

    public MC0303Param() {
        body = new MC0303ReqBody();
    }
}
