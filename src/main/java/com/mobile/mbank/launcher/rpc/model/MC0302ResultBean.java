/*
 * Response type whose body is typed as MC0302BodyResultBean.
 */
package com.mobile.mbank.launcher.rpc.model;

import com.mobile.mbank.common.api.model.BaseResponseBean;

public class MC0302ResultBean extends BaseResponseBean<MC0302BodyResultBean> {
}
