/*
 * Binds BaseResponseBean's type argument to MC0304BodyResultBean for the MC0304 response.
 */
package com.mobile.mbank.launcher.rpc.model;

import com.mobile.mbank.common.api.model.BaseResponseBean;

public class MC0304ResultBean extends BaseResponseBean<MC0304BodyResultBean> {
}
