/*
 * Response type whose body is typed as the empty MC0303BodyResultBean.
 */
package com.mobile.mbank.launcher.rpc.model;

import com.mobile.mbank.common.api.model.BaseResponseBean;

public class MC0303ResultBean extends BaseResponseBean<MC0303BodyResultBean> {

}
