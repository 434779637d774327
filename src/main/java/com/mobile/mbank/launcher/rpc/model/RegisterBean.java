/*
 * Binds BaseResponseBean's type argument to RegisterResponse for the registration response.
 */
package com.mobile.mbank.launcher.rpc.model;

import com.mobile.mbank.common.api.model.BaseResponseBean;

public class RegisterBean extends BaseResponseBean<RegisterResponse> {

}
