/*
 * Copies the cached session id into the mp_sId field of a request body's header before the request
 * is sent. It acts only on a BaseRequest whose _requestBody is a BaseParam, and it returns false
 * on every path.
 */
package com.mobile.mbank.common.api.rpcIntercept;

import com.mobile.mbank.common.api.data.AppCache;
import com.mobile.mbank.common.api.model.request.BaseParam;
import com.mobile.mbank.common.api.model.request.BaseRequest;
import com.mobile.mbank.common.api.net.interfaces.IRequestIntercept;
import com.mpaas.mas.adapter.api.MPLogger;

public class SetSessionIdIntercept implements IRequestIntercept {

    private static final String TAG = "SetSessionIdIntercept";

    @Override
    public boolean requestIntercept(Object rpcClient, Object requestArg) {
        if (requestArg == null || !(requestArg instanceof BaseRequest)) {
            return false;
        }

        if (requestArg != null && requestArg instanceof BaseRequest) {
            BaseRequest request = (BaseRequest) requestArg;
            // A request with no body, or a body of another type, is left untouched.
            if (request._requestBody == null || !(request._requestBody instanceof BaseParam)) {
                return false;
            }
            if (request._requestBody != null && request._requestBody instanceof BaseParam) {
                BaseParam baseParam = (BaseParam) request._requestBody;

                // A missing header is not created, so such a request goes out without mp_sId.
                if (baseParam.header != null) {
                    MPLogger.debug(TAG, "mp_sId updated");
                    // The current cached value overwrites any mp_sId already set, including with
                    // an empty one after logout.
                    baseParam.header.mp_sId = AppCache.getInstance().getSessionID();
                }
            }
        }

        return false;
    }
}
