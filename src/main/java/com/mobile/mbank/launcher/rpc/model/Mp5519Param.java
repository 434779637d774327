/*
 * Builds the Mp5519 request with a fresh Mp5519RequestBody assigned to the inherited body field.
 */
package com.mobile.mbank.launcher.rpc.model;

import com.mobile.mbank.common.api.model.request.BaseParam;

public class Mp5519Param extends BaseParam<Mp5519RequestBody> {
    public Mp5519Param() {
        body = new Mp5519RequestBody();
    }

}
