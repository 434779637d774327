/*
 * Binds BaseResponseBean's type argument to MC0305BodyResultBean for the MC0305 response.
 */
package com.mobile.mbank.launcher.rpc.model;

import com.mobile.mbank.common.api.model.BaseResponseBean;

public class MC0305ResultBean extends BaseResponseBean<MC0305BodyResultBean> {
}
