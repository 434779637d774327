/*
 * FC0007 result body: error code, message and a list of per-day CalendarTagBean entries.
 */
package com.mobile.mbank.financialcalendar.rpc.model;

import java.util.List;

/**
 * 用户某月事件统计FC0007
 */

public class FC0007BodyResultBean {
    public String errorCode; //返回码
    public String errorMsg; //错误信息
    public List<CalendarTagBean> userAllEventBOList;
}
