/*
 * Response type whose body is typed as MC0011BodyResultBean.
 */
package com.mobile.mbank.launcher.rpc.model;

import com.mobile.mbank.common.api.model.BaseResponseBean;

public class MC0011ResultBean extends BaseResponseBean<MC0011BodyResultBean> {}
