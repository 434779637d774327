/*
 * Ur0034 request; the constructor gives the inherited body a Ur0034RequestBody with securityType
 * unset.
 */
package com.mobile.mbank.launcher.rpc.model;

import com.mobile.mbank.common.api.model.request.BaseParam;

public class Ur0034Param extends BaseParam<Ur0034RequestBody> {

    public Ur0034Param(){
        body = new Ur0034RequestBody();
    }
}
