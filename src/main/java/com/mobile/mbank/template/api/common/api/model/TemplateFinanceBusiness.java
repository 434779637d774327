/*
 * One business or event entry held in TemplateChildInfo.financeBusinessList, with its detail items
 * in transElements. All scalar fields are public Strings that stay null until set, and no field is
 * checked or converted here.
 */
package com.mobile.mbank.template.api.common.api.model;

import java.util.List;

public class TemplateFinanceBusiness {
	public String color;
	public String eventTitle;
	public String eventTypeId;
	/**
	 * gmtCreate, gmtModified and noticeTime are plain strings; no date format is parsed or
	 * enforced here.
	 */
	public String gmtCreate;
	public String gmtModified;
	public String noticeTime;
	public String remindType;
	public String state;
	public String toDoEventId;
	public String transAbstract;
	public String transId;
	public String userEventSummaryId;
	public String userId;
	/**
	 * Kept as text, so ranking entries by weight needs a numeric parse: as Strings, "9" would sort
	 * after "10".
	 */
	public String weight;
	//事件要素
	public List<TemplateFinanceTransElement> transElements;//事件要素


	@Override
	public String toString() {
		return "TemplateFinanceBusiness{" +
				"color='" + color + '\'' +
				", eventTitle='" + eventTitle + '\'' +
				", eventTypeId='" + eventTypeId + '\'' +
				", gmtCreate='" + gmtCreate + '\'' +
				", gmtModified='" + gmtModified + '\'' +
				", noticeTime='" + noticeTime + '\'' +
				", remindType='" + remindType + '\'' +
				", state='" + state + '\'' +
				", toDoEventId='" + toDoEventId + '\'' +
				", transAbstract='" + transAbstract + '\'' +
				", transId='" + transId + '\'' +
				", userEventSummaryId='" + userEventSummaryId + '\'' +
				", userId='" + userId + '\'' +
				", weight='" + weight + '\'' +
				", transElements=" + transElements +
				'}';
	}
}
