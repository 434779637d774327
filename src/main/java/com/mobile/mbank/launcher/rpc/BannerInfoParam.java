/*
 * Request parameter for the banner configuration call; the constructor sets its body to a new,
 * empty BannerInfoReqBody.
 */
package com.mobile.mbank.launcher.rpc;

import com.mobile.mbank.common.api.model.request.BaseParam;
import com.mobile.mbank.launcher.rpc.model.BannerInfoReqBody;

/**
 * Banner配置param
 */
public class BannerInfoParam extends BaseParam<BannerInfoReqBody> {
    public BannerInfoParam() {
        body = new BannerInfoReqBody();
    }

}
