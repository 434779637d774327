/*
 * Response type whose body is typed as MC0013BodyResultBean.
 */
package com.mobile.mbank.launcher.rpc.model;

import com.mobile.mbank.common.api.model.BaseResponseBean;

public class MC0013ResultBean extends BaseResponseBean<MC0013BodyResultBean> {}
