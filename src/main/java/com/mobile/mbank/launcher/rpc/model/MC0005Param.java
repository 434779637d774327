/*
 * Its constructor fills the inherited body with a new MC0005ReqBody.
 */
package com.mobile.mbank.launcher.rpc.model;

import com.mobile.mbank.common.api.model.request.BaseParam;

public class MC0005Param extends BaseParam<MC0005ReqBody> {

    public MC0005Param() {
        body = new MC0005ReqBody();
    }
}
