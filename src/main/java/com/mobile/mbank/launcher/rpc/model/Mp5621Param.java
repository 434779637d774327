/*
 * Builds the Mp5621 request with a fresh Mp5621ReqBody assigned to the inherited body field.
 */
package com.mobile.mbank.launcher.rpc.model;

import com.mobile.mbank.common.api.model.request.BaseParam;

public class Mp5621Param extends BaseParam<Mp5621ReqBody> {
    public Mp5621Param() {
        body = new Mp5621ReqBody();
    }

}
