/*
 * Builds the request whose body starts as a new, empty FC0012Param, for the caller to fill in.
 */
package com.mobile.mbank.financialcalendar.rpc.request;

import com.mobile.mbank.common.api.model.request.BaseRequest;
import com.mobile.mbank.financialcalendar.rpc.model.FC0012Param;

public class FC0012DoPostReq extends BaseRequest<FC0012Param> {

    public FC0012DoPostReq(){
        _requestBody = new FC0012Param();
    }
}
