/*
 * Checks a parsed reply for a session id in its header against whether a session id is cached
 * locally; every path, including a caught exception, returns false.
 */
package com.mobile.mbank.common.api.rpcIntercept;

import android.text.TextUtils;

import com.mobile.mbank.common.api.data.AppCache;
import com.mobile.mbank.common.api.model.BaseResponseBean;
import com.mobile.mbank.common.api.net.interfaces.IResponseIntercept;

public class GetSessionIdIntercept implements IResponseIntercept {

    private static final String TAG = "GetSessionIdIntercept";

    @Override
    public boolean responseIntercept(BaseResponseBean response) {
        try {

            if (response == null || response.header == null) {
                return false;
            }

            // The cache is only read when the reply carries a non-empty mp_sId; a null response or
            // header stops at the check above.
            if (!TextUtils.isEmpty(response.header.mp_sId)) {
                if (TextUtils.isEmpty(AppCache.getInstance().getSessionID())) {
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
