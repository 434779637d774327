/*
 * Response type whose body is typed as MC0001BodyResultBean.
 */
package com.mobile.mbank.launcher.rpc.model;

import com.mobile.mbank.common.api.model.BaseResponseBean;

public class MC0001ResultBean extends BaseResponseBean<MC0001BodyResultBean> { }
