/*
 * Builds the Mp5725 request with a fresh Mp5725ReqBody assigned to the inherited body field.
 */
package com.mobile.mbank.launcher.rpc.model;

import com.mobile.mbank.common.api.model.request.BaseParam;

public class Mp5725Param extends BaseParam<Mp5725ReqBody> {
    public Mp5725Param() {
        body = new Mp5725ReqBody();
    }

}
