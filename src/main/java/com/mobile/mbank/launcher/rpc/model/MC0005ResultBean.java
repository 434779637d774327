/*
 * Response type whose body is typed as MC0005BodyResultBean.
 */
package com.mobile.mbank.launcher.rpc.model;

import com.mobile.mbank.common.api.model.BaseResponseBean;

public class MC0005ResultBean extends BaseResponseBean<MC0005BodyResultBean> {}
