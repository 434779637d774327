/*
 * Builds the request whose body starts as a new, empty FC0006Param, for the caller to fill in.
 */
package com.mobile.mbank.financialcalendar.rpc.request;

import com.mobile.mbank.common.api.model.request.BaseRequest;
import com.mobile.mbank.financialcalendar.rpc.model.FC0006Param;

public class FC0006DoPostReq extends BaseRequest<FC0006Param> {

    public FC0006DoPostReq(){
        _requestBody = new FC0006Param();
    }
}
