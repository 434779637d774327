/*
 * Its constructor fills the inherited body with a new MC0011LoginReqBody, ready for field
 * assignment.
 */
package com.mobile.mbank.launcher.rpc.model;

import com.mobile.mbank.common.api.model.request.BaseParam;

public class MC0011LoginParam extends BaseParam<MC0011LoginReqBody> {

    public MC0011LoginParam() {
        body = new MC0011LoginReqBody();
    }
}
