/*
 * Builds its own request body at construction, so new instances already have one.
 */
package com.mobile.mbank.videolive.rpc.model;

import com.mobile.mbank.common.api.model.request.BaseParam;

public class MC0304Param extends BaseParam<MC0304ReqBody> {

    public MC0304Param() {
        body = new MC0304ReqBody();
    }
}
