/*
 * Builds the personal-info change request with a new ModifyPersonInfoParam as its body.
 */
package com.mobile.mbank.launcher.rpc.request;

import com.mobile.mbank.common.api.model.request.BaseRequest;

public class ModifyPersonInfoDoPostReq extends BaseRequest<ModifyPersonInfoParam> {

    public ModifyPersonInfoDoPostReq() {
        _requestBody = new ModifyPersonInfoParam();
    }
}
