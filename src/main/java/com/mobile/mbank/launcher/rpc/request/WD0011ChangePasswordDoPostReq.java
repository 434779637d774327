/*
 * Request wrapper for WD0011 whose constructor installs a new WD0011ChangePasswordParam as the
 * inherited _requestBody, ready for callers to fill.
 */
package com.mobile.mbank.launcher.rpc.request;

import com.mobile.mbank.common.api.model.request.BaseRequest;
import com.mobile.mbank.launcher.rpc.model.WD0011ChangePasswordParam;

public class WD0011ChangePasswordDoPostReq extends BaseRequest<WD0011ChangePasswordParam> {

    public WD0011ChangePasswordDoPostReq() {
        _requestBody = new WD0011ChangePasswordParam();
    }
}
