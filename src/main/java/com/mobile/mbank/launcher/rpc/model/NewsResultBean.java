/*
 * Binds BaseResponseBean's type argument to NewsBodyResultBean for the news list response.
 */
package com.mobile.mbank.launcher.rpc.model;

import com.mobile.mbank.common.api.model.BaseResponseBean;

public class NewsResultBean extends BaseResponseBean<NewsBodyResultBean> {
}
