/*
 * Parameter of the personal-info change request; its constructor puts in an empty
 * ModifyPersonInfoReqBody, so callers can set fields at once.
 */
package com.mobile.mbank.launcher.rpc.request;

import com.mobile.mbank.common.api.model.request.BaseParam;
import com.mobile.mbank.launcher.rpc.model.ModifyPersonInfoReqBody;

public class ModifyPersonInfoParam extends BaseParam<ModifyPersonInfoReqBody> {

    public ModifyPersonInfoParam() {
        body = new ModifyPersonInfoReqBody();
    }
}
