/*
 * Reuses MC0011BodyResultBean as its body type, so it shares that page layout.
 */
package com.mobile.mbank.launcher.rpc.model;

import com.mobile.mbank.common.api.model.BaseResponseBean;

public class MC0006ResultBean extends BaseResponseBean<MC0011BodyResultBean> {}
