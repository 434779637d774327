/*
 * Typed response wrapper with an MC0306BodyResultBean body; it adds no members.
 */
package com.mobile.mbank.videolive.rpc.model;

import com.mobile.mbank.common.api.model.BaseResponseBean;

public class MC0306ResultBean extends BaseResponseBean<MC0306BodyResultBean> {
}
