package com.mobile.mbank.launcher.rpc.request;

import com.mobile.mbank.common.api.model.request.BaseParam;
import com.mobile.mbank.common.api.model.request.BaseRequest;

/** A request whose body carries no fields. */
public class NoParamDoPostReq extends BaseRequest<BaseParam<Object>> {

    public NoParamDoPostReq() {
        _requestBody = new BaseParam<Object>();
    }
}
