package com.mobile.mbank.financialcalendar.rpc.model;

import com.mobile.mbank.common.api.model.BaseResponseBean;

/**
 * 用户某月事件统计FC0007 返回数据
 */

public class FC0007ResultBean extends BaseResponseBean<FC0007BodyResultBean> {
}
