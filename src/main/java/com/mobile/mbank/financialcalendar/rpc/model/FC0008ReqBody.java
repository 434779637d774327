/*
 * FC0008 request body. getFC0008Request fills it with the user id, time range, page "1", size
 * "100" and channel "MB".
 */
package com.mobile.mbank.financialcalendar.rpc.model;

/**
 * 宿主传多月数据给理财万年历FC0008
 */

public class FC0008ReqBody {
    public String userId; //客户号
    public String noticeTimeBegin; //查询创建时间起始日期
    public String noticeTimeEnd; //查询创建时间结束日期
    public String currentPage;
    public String pageSize; //每一页显示条数
    public String bizChannel; //不允许为空
}
