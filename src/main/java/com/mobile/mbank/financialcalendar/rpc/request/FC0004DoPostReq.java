/*
 * Builds the request whose body starts as a new, empty FC0004Param, for the caller to fill in.
 */
package com.mobile.mbank.financialcalendar.rpc.request;

import com.mobile.mbank.common.api.model.request.BaseRequest;
import com.mobile.mbank.financialcalendar.rpc.model.FC0004Param;

public class FC0004DoPostReq extends BaseRequest<FC0004Param> {

    public FC0004DoPostReq(){
        _requestBody = new FC0004Param();
    }
}
