/*
 * Builds the Mp5520 request with a fresh Mp5520RequestBody assigned to the inherited body field.
 */
package com.mobile.mbank.launcher.rpc.model;

import com.mobile.mbank.common.api.model.request.BaseParam;

public class Mp5520Param extends BaseParam<Mp5520RequestBody> {
    public Mp5520Param() {
        body = new Mp5520RequestBody();
    }

}
