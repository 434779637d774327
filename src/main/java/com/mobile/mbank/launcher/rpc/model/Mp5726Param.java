/*
 * Builds the Mp5726 request with a fresh Mp5726ReqBody assigned to the inherited body field.
 */
package com.mobile.mbank.launcher.rpc.model;

import com.mobile.mbank.common.api.model.request.BaseParam;

public class Mp5726Param extends BaseParam<Mp5726ReqBody> {
    public Mp5726Param() {
        body = new Mp5726ReqBody();
    }

}
