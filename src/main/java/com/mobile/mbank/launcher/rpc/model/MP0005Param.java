/*
 * Builds the MP0005 request with a fresh MP0005ReqBody assigned to the inherited body field.
 */
package com.mobile.mbank.launcher.rpc.model;

import com.mobile.mbank.common.api.model.request.BaseParam;

public class MP0005Param extends BaseParam<MP0005ReqBody> {

    public MP0005Param(){
        body=new MP0005ReqBody();
    }
}
