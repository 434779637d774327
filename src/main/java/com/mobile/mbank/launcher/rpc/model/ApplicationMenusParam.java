/*
 * Wraps an ApplicationMenusReqBody as the body of a request parameter.
 */
package com.mobile.mbank.launcher.rpc.model;

import com.mobile.mbank.common.api.model.request.BaseParam;

public class ApplicationMenusParam extends BaseParam<ApplicationMenusReqBody> {

    /**
     * Fills the inherited body at construction, so callers can set its fields without a null
     * check.
     */
    public ApplicationMenusParam() {
        body = new ApplicationMenusReqBody();
    }
}
