/*
 * Its constructor fills the inherited body with a new MC0004ReqBody.
 */
package com.mobile.mbank.launcher.rpc.model;

import com.mobile.mbank.common.api.model.request.BaseParam;

public class MC0004Param extends BaseParam<MC0004ReqBody> {

    public MC0004Param() {
        body = new MC0004ReqBody();
    }
}
