/*
 * Binds BaseResponseBean's type argument to Mp5012BodyResultBean for the Mp5012 response.
 */
package com.mobile.mbank.launcher.rpc.model;

import com.mobile.mbank.common.api.model.BaseResponseBean;

public class Mp5012ResultBean extends BaseResponseBean<Mp5012BodyResultBean> {
}
