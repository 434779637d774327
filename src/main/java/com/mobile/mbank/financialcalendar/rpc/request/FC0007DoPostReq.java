/*
 * Builds the request whose body starts as a new, empty FC0007Param, for the caller to fill in.
 */
package com.mobile.mbank.financialcalendar.rpc.request;

import com.mobile.mbank.common.api.model.request.BaseRequest;
import com.mobile.mbank.financialcalendar.rpc.model.FC0007Param;

public class FC0007DoPostReq extends BaseRequest<FC0007Param> {

    public FC0007DoPostReq(){
        _requestBody = new FC0007Param();
    }
}
