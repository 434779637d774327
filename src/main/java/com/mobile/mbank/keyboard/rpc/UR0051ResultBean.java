/*
 * Typed UR0051 response whose body parses into UR0051BodyResultBean; PassguardInit checks its
 * header errorCode before use.
 */
package com.mobile.mbank.keyboard.rpc;

import com.mobile.mbank.common.api.model.BaseResponseBean;

public class UR0051ResultBean extends BaseResponseBean<UR0051BodyResultBean> {

}
