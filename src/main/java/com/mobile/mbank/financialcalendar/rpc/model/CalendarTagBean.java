/*
 * String-only holder for one calendar day's tag: date parts, event count, colour, weight, title
 * and type.
 */
package com.mobile.mbank.financialcalendar.rpc.model;

/**
 * 请求FC0007返回的按月组合的当月数据
 */

public class CalendarTagBean {

public String year;

public String month;

public String day;

public String count;

public String color;

public String weight;

public String eventTitle;

public String eventTypeId;
}
