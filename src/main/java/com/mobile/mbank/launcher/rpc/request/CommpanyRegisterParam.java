/*
 * Constructor sets body to a new CommpanyRegisterReqBody; CompanyRegisterDoPostReq builds one of
 * these params for each request it creates.
 */
package com.mobile.mbank.launcher.rpc.request;

import com.mobile.mbank.common.api.model.request.BaseParam;
import com.mobile.mbank.launcher.rpc.model.CommpanyRegisterReqBody;

public class CommpanyRegisterParam extends BaseParam<CommpanyRegisterReqBody> {

    public CommpanyRegisterParam() {
        body = new CommpanyRegisterReqBody();
    }
}
