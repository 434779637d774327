/*
 * Binds BaseResponseBean's type argument to ApplicationMenusBodyResultBean for the news menu
 * response.
 */
package com.mobile.mbank.launcher.rpc.model;

import com.mobile.mbank.common.api.model.BaseResponseBean;

public class NewsMenusResultBean extends BaseResponseBean<ApplicationMenusBodyResultBean> {
}
