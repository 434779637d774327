/*
 * Response type whose body is typed as IsShowNoticeBean.
 */
package com.mobile.mbank.launcher.rpc.model;

import com.mobile.mbank.common.api.model.BaseResponseBean;

public class IsShowNoticeResult extends BaseResponseBean<IsShowNoticeBean> {
}
