package com.mobile.mbank.launcher.rpc.model;

import com.mobile.mbank.common.api.model.BaseResponseBean;

/**
 * 第三方运营商中心城市列表
 */

public class TC0017ResultBean extends BaseResponseBean<TC0017BodyResultBean> {
}
