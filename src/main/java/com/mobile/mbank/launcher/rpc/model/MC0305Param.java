/*
 * Builds the MC0305 request with a fresh MC0305ReqBody assigned to the inherited body field.
 */
package com.mobile.mbank.launcher.rpc.model;

import com.mobile.mbank.common.api.model.request.BaseParam;

public class MC0305Param extends BaseParam<MC0305ReqBody> {

    public MC0305Param() {
        body = new MC0305ReqBody();
    }
}
