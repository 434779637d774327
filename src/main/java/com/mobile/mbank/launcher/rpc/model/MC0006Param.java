/*
 * Its constructor fills the inherited body with a new MC0006ReqBody.
 */
package com.mobile.mbank.launcher.rpc.model;

import com.mobile.mbank.common.api.model.request.BaseParam;

public class MC0006Param extends BaseParam<MC0006ReqBody> {

    public MC0006Param() {
        body = new MC0006ReqBody();
    }
}
