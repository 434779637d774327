/*
 * Ur0015 upload request; the constructor installs a Ur0015RequestBody whose imageFiles list
 * already exists, so images can be added directly.
 */
package com.mobile.mbank.launcher.rpc.model;

import com.mobile.mbank.common.api.model.request.BaseParam;

/**
 * 图片上传
 **/

public class Ur0015Param extends BaseParam<Ur0015RequestBody>{
    public Ur0015Param() {
        body = new Ur0015RequestBody();
    }
}
