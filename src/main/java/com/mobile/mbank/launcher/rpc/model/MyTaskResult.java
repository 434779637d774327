/*
 * Binds BaseResponseBean's type argument to MyTaskListBean for the task list response.
 */
package com.mobile.mbank.launcher.rpc.model;

import com.mobile.mbank.common.api.model.BaseResponseBean;

public class MyTaskResult extends BaseResponseBean<MyTaskListBean> {

}
