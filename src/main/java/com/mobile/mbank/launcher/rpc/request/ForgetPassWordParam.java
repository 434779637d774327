/*
 * Constructor sets body to a new ForgetPassWordBody, so the body is non-null right after
 * construction.
 */
package com.mobile.mbank.launcher.rpc.request;

import com.mobile.mbank.common.api.model.request.BaseParam;
import com.mobile.mbank.launcher.rpc.model.ForgetPassWordBody;

public class ForgetPassWordParam extends BaseParam<ForgetPassWordBody> {

    public ForgetPassWordParam() {
        body = new ForgetPassWordBody();
    }
}
