/*
 * Response type whose body is typed as MC0014BodyResultBean.
 */
package com.mobile.mbank.launcher.rpc.model;

import com.mobile.mbank.common.api.model.BaseResponseBean;

public class MC0014ResultBean extends BaseResponseBean<MC0014BodyResultBean> {
}
