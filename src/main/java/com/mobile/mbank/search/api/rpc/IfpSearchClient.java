/*
 * RPC interface for the search bundle. Each method is bound to one gateway operation through
 * @OperationType and carries @SignCheck. Each method takes a BaseRequest and returns the raw
 * response as a String. SearchMicroapp registers this interface with RpcTaskHelper in onCreate.
 */
package com.mobile.mbank.search.api.rpc;

import com.alipay.mobile.framework.service.annotation.OperationType;
import com.alipay.mobile.framework.service.annotation.SignCheck;
import com.mobile.mbank.common.api.model.request.BaseRequest;

public interface IfpSearchClient {
    @SignCheck
    @OperationType("com.ifp.MP5044")
    String mp5044Post(BaseRequest baseRequest);

    @SignCheck
    @OperationType("com.ifp.MP5635")
    String mp5635Post(BaseRequest baseRequest);

    /**
     * MP5529 and MP5178 are the same codes as SearchConfig.ALL_PALACE_LOGOUT and APP_PALACE_LOGIN.
     */
    @SignCheck
    @OperationType("com.ifp.MP5529")
    String mp5529Post(BaseRequest baseRequest);

    /**
     * This is the only method not named after its operation; it calls MP5624.
     */
    @SignCheck
    @OperationType("com.ifp.MP5624")
    String getSearchStateData(BaseRequest baseRequest);

    @SignCheck
    @OperationType("com.ifp.MP6000")
    String mp6000Post(BaseRequest baseRequest);

    @SignCheck
    @OperationType("com.ifp.MP5178")
    String mp5178Post(BaseRequest baseRequest);

    @SignCheck
    @OperationType("com.ifp.MP5936")
    String mp5936Post(BaseRequest baseRequest);

    @SignCheck
    @OperationType("com.ifp.MP5937")
    String mp5937Post(BaseRequest baseRequest);

    @SignCheck
    @OperationType("com.ifp.MP5998")
    String mp5998Post(BaseRequest baseRequest);

    @SignCheck
    @OperationType("com.ifp.MP6036")
    String mp6036Post(BaseRequest baseRequest);

    @SignCheck
    @OperationType("com.ifp.TC0009")
    String tc0009Post(BaseRequest baseRequest);
}
