/*
 * Builds the Mp6002 request with a fresh Mp6002RequestBody assigned to the inherited body field.
 */
package com.mobile.mbank.launcher.rpc.model;

import com.mobile.mbank.common.api.model.request.BaseParam;

public class Mp6002Param extends BaseParam<Mp6002RequestBody> {
    public Mp6002Param() {
        body = new Mp6002RequestBody();
    }

}
