package com.mobile.mbank.financialcalendar.rpc.model;

import com.mobile.mbank.common.api.model.BaseResponseBean;

/**
 * 接口请求公共返回数据格式定义
 */

public class CommonResultBean extends BaseResponseBean<FC0007BodyResultBean>{
}
