/*
 * Builds the Mp5012 request with a fresh Mp5012RequestBody assigned to the inherited body field.
 */
package com.mobile.mbank.launcher.rpc.model;

import com.mobile.mbank.common.api.model.request.BaseParam;

public class Mp5012Param extends BaseParam<Mp5012RequestBody> {
    public Mp5012Param() {
        body = new Mp5012RequestBody();
    }

}
