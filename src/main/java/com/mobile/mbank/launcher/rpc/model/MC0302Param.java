/*
 * Its constructor fills the inherited body with a new MC0302ReqBody.
 */
package com.mobile.mbank.launcher.rpc.model;

import com.mobile.mbank.common.api.model.request.BaseParam;

public class MC0302Param extends BaseParam<MC0302ReqBody> {

    public MC0302Param() {
        body = new MC0302ReqBody();
    }
}
