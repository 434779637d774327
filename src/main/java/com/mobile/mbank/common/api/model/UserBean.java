/*
 * Envelope whose body type is fixed to UserBodyBean.
 */
package com.mobile.mbank.common.api.model;

public class UserBean extends BaseResponseBean<UserBodyBean> {
}
