package com.mobile.mbank.financialcalendar.rpc.model;

/**
 * 用户某月事件统计FC0007
 */

public class FC0007ReqBody {
    /**
     * Has no bizChannel field, unlike the FC0004 and FC0008 bodies.
     */
    public String userId; //客户号
    public String noticeTimeBegin; //查询创建时间起始日期
    public String noticeTimeEnd; //查询创建时间结束日期
    public String currentPage; //指定页码
    public String pageSize; //每一页显示条数
}
