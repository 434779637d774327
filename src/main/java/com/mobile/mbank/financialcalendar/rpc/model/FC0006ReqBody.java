/*
 * FC0006 body, naming one event by id, notice time, type id and title, plus a channel.
 */
package com.mobile.mbank.financialcalendar.rpc.model;

/**
 * 修改通知完成状态body
 */

public class FC0006ReqBody {
    public String toDoEventId;
    public String noticeTime;
    public String eventTypeId;
    public String eventTitle;
    public String bizChannel;
}
