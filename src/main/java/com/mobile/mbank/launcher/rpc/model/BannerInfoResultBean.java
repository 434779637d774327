/*
 * Response type whose body is typed as BannerInfoBodyResultBean.
 */
package com.mobile.mbank.launcher.rpc.model;

import com.mobile.mbank.common.api.model.BaseResponseBean;

public class BannerInfoResultBean extends BaseResponseBean<BannerInfoBodyResultBean> {
}
