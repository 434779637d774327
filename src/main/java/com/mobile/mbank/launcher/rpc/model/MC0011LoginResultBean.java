/*
 * Response type whose body is typed as MC0011LoginBodyResultBean.
 */
package com.mobile.mbank.launcher.rpc.model;

import com.mobile.mbank.common.api.model.BaseResponseBean;

public class MC0011LoginResultBean extends BaseResponseBean<MC0011LoginBodyResultBean> {
}
