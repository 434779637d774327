/*
 * Response type whose body is typed as the empty MC0004BodyResultBean.
 */
package com.mobile.mbank.launcher.rpc.model;

import com.mobile.mbank.common.api.model.BaseResponseBean;

public class MC0004ResultBean extends BaseResponseBean<MC0004BodyResultBean> {

}
