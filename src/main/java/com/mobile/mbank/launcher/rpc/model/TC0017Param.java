/*
 * TC0017 request; the constructor gives the inherited body an empty TC0017ReqBody to fill.
 */
package com.mobile.mbank.launcher.rpc.model;

import com.mobile.mbank.common.api.model.request.BaseParam;

public class TC0017Param extends BaseParam<TC0017ReqBody> {

    public TC0017Param() {
        body = new TC0017ReqBody();
    }
}
