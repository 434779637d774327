/*
 * Builds the request whose body starts as a new, empty FC0008Param, for the caller to fill in.
 */
package com.mobile.mbank.financialcalendar.rpc.request;

import com.mobile.mbank.common.api.model.request.BaseRequest;
import com.mobile.mbank.financialcalendar.rpc.model.FC0008Param;

public class FC0008DoPostReq extends BaseRequest<FC0008Param> {

    public FC0008DoPostReq(){
        _requestBody = new FC0008Param();
    }
}
