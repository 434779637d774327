/*
 * Constructor sets _requestBody to a new BannerInfoParam, imported from the rpc package, one for
 * each request.
 */
package com.mobile.mbank.launcher.rpc.request;

import com.mobile.mbank.common.api.model.request.BaseRequest;
import com.mobile.mbank.launcher.rpc.BannerInfoParam;

public class BannerInfoDoPostReq extends BaseRequest<BannerInfoParam> {

    public BannerInfoDoPostReq() {
        _requestBody = new BannerInfoParam();
    }
}
