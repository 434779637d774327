/*
 * Its constructor fills the inherited body with a new MC0014ReqBody.
 */
package com.mobile.mbank.launcher.rpc.model;

import com.mobile.mbank.common.api.model.request.BaseParam;

public class MC0014Param extends BaseParam<MC0014ReqBody> {

    public MC0014Param() {
        body = new MC0014ReqBody();
    }
}
