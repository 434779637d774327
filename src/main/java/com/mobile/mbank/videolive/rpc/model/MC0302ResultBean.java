/*
 * Typed response wrapper with an MC0302BodyResultBean body; it adds no members.
 */
package com.mobile.mbank.videolive.rpc.model;

import com.mobile.mbank.common.api.model.BaseResponseBean;

public class MC0302ResultBean extends BaseResponseBean<MC0302BodyResultBean> {
}
