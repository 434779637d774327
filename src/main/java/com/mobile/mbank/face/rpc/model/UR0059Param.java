/*
 * Pairs a CommonHeader with a UR0059ReqBody, both created at construction so their fields can be
 * set right away.
 */
package com.mobile.mbank.face.rpc.model;

import com.mobile.mbank.common.api.model.request.BaseParam;
import com.mobile.mbank.common.api.model.request.CommonHeader;

public class UR0059Param extends BaseParam<UR0059ReqBody> {

    public UR0059Param() {
        header = new CommonHeader();
        body = new UR0059ReqBody();
    }

}
