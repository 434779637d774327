package com.mobile.mbank.financialcalendar.rpc.model;

import com.mobile.mbank.common.api.model.BaseResponseBean;

/**
 * 宿主传多月数据给理财万年历FC0008 返回数据
 */

public class FC0008ResultBean extends BaseResponseBean<FC0008BodyResultBean> {
}
