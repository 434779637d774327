/*
 * Builds the PC0001 request with a fresh PC0001RepBody assigned to the inherited body field.
 */
package com.mobile.mbank.launcher.rpc.model;

import com.mobile.mbank.common.api.model.request.BaseParam;

public class PC0001Param extends BaseParam<PC0001RepBody> {
    public PC0001Param(){
        body=new PC0001RepBody();
    }

}
