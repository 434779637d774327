package com.mobile.mbank.launcher.rpc.request;

import com.mobile.mbank.common.api.model.request.BaseRequest;
import com.mobile.mbank.common.api.model.request.CommonHeader;
import com.mobile.mbank.launcher.rpc.model.Mp2084Param;

public class Mp2084DoPostReq extends BaseRequest<Mp2084Param> {

    public Mp2084DoPostReq() {
        _requestBody = new Mp2084Param();
        // The card request sets its floor version in the header as soon as it is built.
        _requestBody.header = new CommonHeader();
    }
}
