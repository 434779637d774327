/*
 * Builds the Mp5907 request around a fresh shared CommonReqBody rather than a body type of its
 * own, held in the inherited body field.
 */
package com.mobile.mbank.launcher.rpc.model;

import com.mobile.mbank.common.api.model.request.BaseParam;
import com.mobile.mbank.common.api.model.request.CommonReqBody;

public class Mp5907Param extends BaseParam<CommonReqBody> {

    public Mp5907Param() {
        body = new CommonReqBody();
    }

}
