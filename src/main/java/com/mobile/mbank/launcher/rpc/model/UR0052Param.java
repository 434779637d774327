/*
 * UR0052 request whose body, a UR0052ReqBody, declares no fields.
 */
package com.mobile.mbank.launcher.rpc.model;

import com.mobile.mbank.common.api.model.request.BaseParam;

public class UR0052Param extends BaseParam<UR0052ReqBody> {

    public UR0052Param() {
        body = new UR0052ReqBody();
    }
}
