package com.mobile.mbank.launcher.rpc.model;

import com.mobile.mbank.common.api.model.BaseResponseBean;

/**
 * 获取个人信息返回结果
 **/

public class UserInfoResultBean extends BaseResponseBean<UserInfoBodyResultBean> {
}
