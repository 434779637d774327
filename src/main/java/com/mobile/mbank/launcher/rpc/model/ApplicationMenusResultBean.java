/*
 * Response type whose inherited body is typed as ApplicationBean, from the adapter package.
 */
package com.mobile.mbank.launcher.rpc.model;

import com.mobile.mbank.common.api.model.BaseResponseBean;
import com.mobile.mbank.launcher.adapter.ApplicationBean;

public class ApplicationMenusResultBean extends BaseResponseBean<ApplicationBean> {


}
