/*
 * Binds BaseResponseBean's type argument to Mp6002BodyResultBean for the Mp6002 response.
 */
package com.mobile.mbank.launcher.rpc.model;

import com.mobile.mbank.common.api.model.BaseResponseBean;

public class Mp6002ResultBean extends BaseResponseBean<Mp6002BodyResultBean> {
}
