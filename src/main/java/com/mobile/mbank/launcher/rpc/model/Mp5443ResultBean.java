/*
 * Binds BaseResponseBean's type argument to Mp5443BodyResultBean for the Mp5443 response.
 */
package com.mobile.mbank.launcher.rpc.model;

import com.mobile.mbank.common.api.model.BaseResponseBean;

public class Mp5443ResultBean extends BaseResponseBean<Mp5443BodyResultBean> {
}
