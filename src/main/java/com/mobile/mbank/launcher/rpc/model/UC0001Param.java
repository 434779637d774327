/*
 * UC0001 request; the constructor gives the inherited body an empty UC0001ReqBody to fill.
 */
package com.mobile.mbank.launcher.rpc.model;

import com.mobile.mbank.common.api.model.request.BaseParam;

public class UC0001Param extends BaseParam<UC0001ReqBody> {

    public UC0001Param() {
        body = new UC0001ReqBody();
    }
}
