/*
 * Binds BaseResponseBean to UR0060BodyResultBean as its body type.
 */
package com.mobile.mbank.face.rpc.model;

import com.mobile.mbank.common.api.model.BaseResponseBean;

public class UR0060ResultBean extends BaseResponseBean<UR0060BodyResultBean> {
}
