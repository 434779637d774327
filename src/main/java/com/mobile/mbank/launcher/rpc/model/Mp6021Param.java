/*
 * Builds the Mp6021 request with a fresh Mp6021ReqBody assigned to the inherited body field.
 */
package com.mobile.mbank.launcher.rpc.model;

import com.mobile.mbank.common.api.model.request.BaseParam;

public class Mp6021Param extends BaseParam<Mp6021ReqBody> {
    public Mp6021Param() {
        body = new Mp6021ReqBody();
    }

}
