package com.mobile.mbank.launcher.rpc.model;

import com.mobile.mbank.common.api.model.BaseResponseBean;

/**
 * 验证码获取
 **/

public class VertifyCodeBean extends BaseResponseBean<GetVertifyResponse> {
}
