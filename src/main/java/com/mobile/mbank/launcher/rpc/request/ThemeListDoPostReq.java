/*
 * Builds the theme list request with a new ThemelistParam as its body.
 */
package com.mobile.mbank.launcher.rpc.request;

import com.mobile.mbank.common.api.model.request.BaseRequest;

public class ThemeListDoPostReq extends BaseRequest<ThemelistParam> {

    public ThemeListDoPostReq() {
        _requestBody = new ThemelistParam();
    }
}
