/*
 * Binds BaseResponseBean to UR0059BodyResultBean as its body type.
 */
package com.mobile.mbank.face.rpc.model;

import com.mobile.mbank.common.api.model.BaseResponseBean;

public class UR0059ResultBean extends BaseResponseBean<UR0059BodyResultBean> {

}
