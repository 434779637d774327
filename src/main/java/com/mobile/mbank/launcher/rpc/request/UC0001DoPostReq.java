/*
 * Request wrapper for UC0001 whose constructor fills the inherited _requestBody with a new
 * UC0001Param, ready for callers to populate.
 */
package com.mobile.mbank.launcher.rpc.request;

import com.mobile.mbank.common.api.model.request.BaseRequest;
import com.mobile.mbank.launcher.rpc.model.UC0001Param;

public class UC0001DoPostReq extends BaseRequest<UC0001Param> {

    public UC0001DoPostReq() {
        _requestBody = new UC0001Param();
    }
}
