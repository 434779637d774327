/*
 * Builds the Mp5042 request around a fresh BankListShowReqBody held in the inherited body field.
 */
package com.mobile.mbank.launcher.rpc.model;

import com.mobile.mbank.common.api.model.request.BaseParam;

public class Mp5042Param extends BaseParam<BankListShowReqBody> {
    public Mp5042Param() {
        this.body = new BankListShowReqBody();
    }
}
