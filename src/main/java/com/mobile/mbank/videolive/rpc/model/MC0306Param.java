/*
 * Builds its own request body at construction, so new instances already have one.
 */
package com.mobile.mbank.videolive.rpc.model;

import com.mobile.mbank.common.api.model.request.BaseParam;

public class MC0306Param extends BaseParam<MC0306ReqBody> {

    public MC0306Param() {
        body = new MC0306ReqBody();
    }
}
