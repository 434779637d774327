/*
 * One group in the FC0004 result: a header title and id, its events, and a total kept as a string.
 */
package com.mobile.mbank.financialcalendar.rpc.model;

import com.mobile.mbank.financialcalendar.data.TemplateDataInfo;

import java.util.List;

/**
 * 收益到账接口FC0004返回的分组数据
 */

public class GroupBean {
    public String headerTitle;
    public List<TemplateDataInfo> userEvents;
    public String headerId;
    public String total;
}
