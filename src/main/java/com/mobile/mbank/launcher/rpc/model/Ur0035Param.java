/*
 * Ur0035 image request; the constructor installs a Ur0035RequestBody whose imagePath and format
 * start null.
 */
package com.mobile.mbank.launcher.rpc.model;

import com.mobile.mbank.common.api.model.request.BaseParam;

/**
 * 图片上传
 **/

public class Ur0035Param extends BaseParam<Ur0035RequestBody> {

    public Ur0035Param(){
        body = new Ur0035RequestBody();
    }
}
