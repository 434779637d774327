/*
 * Its constructor fills the inherited body with a new MC0011VercodeLoginReqBody, ready for field
 * assignment.
 */
package com.mobile.mbank.launcher.rpc.model;

import com.mobile.mbank.common.api.model.request.BaseParam;

public class MC0011VercodeLoginParam extends BaseParam<MC0011VercodeLoginReqBody> {

    public MC0011VercodeLoginParam() {
        body = new MC0011VercodeLoginReqBody();
    }
}
