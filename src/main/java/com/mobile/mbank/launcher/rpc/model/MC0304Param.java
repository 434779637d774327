/*
 * Builds the MC0304 request with a fresh MC0304ReqBody assigned to the inherited body field.
 */
package com.mobile.mbank.launcher.rpc.model;

import com.mobile.mbank.common.api.model.request.BaseParam;

public class MC0304Param extends BaseParam<MC0304ReqBody> {

    public MC0304Param() {
        body = new MC0304ReqBody();
    }
}
