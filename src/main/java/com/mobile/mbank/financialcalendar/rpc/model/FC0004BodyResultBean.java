/*
 * FC0004 result body: error code and message plus event lists grouped as GroupBean.
 */
package com.mobile.mbank.financialcalendar.rpc.model;

import java.util.List;

/**
 * 收益到账接口FC0004
 */

public class FC0004BodyResultBean {
    public String errorCode; //返回码
    public String errorMsg; //错误信息
    public List<GroupBean> todayEventsOutDTOList;
}
