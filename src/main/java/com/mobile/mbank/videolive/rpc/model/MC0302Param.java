/*
 * Builds its own request body at construction, so new instances already have one.
 */
package com.mobile.mbank.videolive.rpc.model;

import com.mobile.mbank.common.api.model.request.BaseParam;

public class MC0302Param extends BaseParam<MC0302ReqBody> {

    public MC0302Param() {
        body = new MC0302ReqBody();
    }
}
