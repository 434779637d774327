/*
 * Its constructor fills the inherited body with a new MC0013ReqBody.
 */
package com.mobile.mbank.launcher.rpc.model;

import com.mobile.mbank.common.api.model.request.BaseParam;

public class MC0013Param extends BaseParam<MC0013ReqBody> {

    public MC0013Param() {
        body = new MC0013ReqBody();
    }
}
