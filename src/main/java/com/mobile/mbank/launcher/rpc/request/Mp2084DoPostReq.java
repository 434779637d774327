package com.mobile.mbank.launcher.rpc.request;

import com.mobile.mbank.common.api.model.request.BaseRequest;
import com.mobile.mbank.launcher.rpc.model.Mp2084Param;

public class Mp2084DoPostReq extends BaseRequest<Mp2084Param> {

    public Mp2084DoPostReq() {
        _requestBody = new Mp2084Param();
    }
}
