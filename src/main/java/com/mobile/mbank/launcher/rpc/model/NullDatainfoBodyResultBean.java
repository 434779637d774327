/*
 * Binds BaseResponseBean's type argument to Object, for responses whose body has no typed shape.
 */
package com.mobile.mbank.launcher.rpc.model;

import com.mobile.mbank.common.api.model.BaseResponseBean;

public class NullDatainfoBodyResultBean extends BaseResponseBean<Object> {
}
