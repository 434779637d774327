package com.mobile.mbank.financialcalendar.rpc.model;

import com.mobile.mbank.common.api.model.BaseResponseBean;

/**
 * 收益到账接口FC0004 返回数据格式
 */

public class FC0004ResultBean extends BaseResponseBean<FC0004BodyResultBean>{

}
