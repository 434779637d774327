/*
 * One entry of the FC0012 event list: event id, notice time and type id.
 */
package com.mobile.mbank.financialcalendar.rpc.model;

/**
 * 首页更新红点的接口FC0012
 */

public class FC0012ParamBean {
    public String toDoEventId;
    public String noticeTime;
    public String eventTypeId;
}
