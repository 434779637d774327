/*
 * Builds the Mp2084 request with a fresh Mp2084ReqBody assigned to the inherited body field.
 */
package com.mobile.mbank.launcher.rpc.model;

import com.mobile.mbank.common.api.model.request.BaseParam;

public class Mp2084Param extends BaseParam<Mp2084ReqBody> {
    public Mp2084Param() {
        body = new Mp2084ReqBody();
    }

}
