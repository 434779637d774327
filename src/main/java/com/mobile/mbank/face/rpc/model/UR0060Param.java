/*
 * Pairs a CommonHeader with a UR0060ReqBody, both created at construction so their fields can be
 * set right away.
 */
package com.mobile.mbank.face.rpc.model;

import com.mobile.mbank.common.api.model.request.BaseParam;
import com.mobile.mbank.common.api.model.request.CommonHeader;

public class UR0060Param extends BaseParam<UR0060ReqBody> {

    public UR0060Param() {
        header = new CommonHeader();
        body = new UR0060ReqBody();
    }

}
