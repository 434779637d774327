/*
 * Envelope whose body type is fixed to UA0001BodyResultBean.
 */
package com.mobile.mbank.common.api.model;

public class UA0001ResultBean extends BaseResponseBean<UA0001BodyResultBean> {
}
