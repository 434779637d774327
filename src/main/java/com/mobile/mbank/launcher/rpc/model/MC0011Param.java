/*
 * Its constructor fills the inherited body with a new MC0011ReqBody.
 */
package com.mobile.mbank.launcher.rpc.model;

import com.mobile.mbank.common.api.model.request.BaseParam;

public class MC0011Param extends BaseParam<MC0011ReqBody> {

    public MC0011Param() {
        body = new MC0011ReqBody();
    }
}
